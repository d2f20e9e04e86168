/*
 * Builds the option model viewer's frame: a one-column grid for charts, handed to a model context,
 * and a toolbar with an export button. Once the session is ready, it resolves the saved symbol to
 * a contract, creates the underlying view in that context and activates it. Closing the window
 * destroys the view. The view is transient and is created anew on each call here.
 */
package ia.optmodview;

import belvalio.AbstractContent;

import ia.optmodview.chart.Exporter;
import ia.optmodview.model.ModelContext;
import ia.optmodview.model.UnderlyingView;

import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JPanel;

import ji18n.Language;

import jclient.ClientSession;
import jclient.MarketData;

import trader.tab.TabbedFrame;
import trader.tab.TabPlacement;

import veldaren.wintab.WintabViewEvent;

/**
 * The saved content of the option model viewer window: its frame shows the option chart of the
 * underlying, which the view brings up once the surface and exchange expiries are known.
 */
public class OptModViewContent extends AbstractContent {

    private String m_symbol;
    private transient UnderlyingView m_view;

    public String getSymbol() {
        return m_symbol;
    }

    public void setSymbol(String symbol) {
        m_symbol = symbol;
    }

    public UnderlyingView getView() {
        return m_view;
    }

    @Override
    public void addComponents(int tabIndex, TabbedFrame frame) {
        // Zero rows and one column, so each chart added to this panel gets its own row, stacked
        // vertically.
        JPanel charts = new JPanel(new GridLayout(0, 1));
        charts.setName(Language.get("Model_Viewer"));
        ModelContext context = new ModelContext(frame, charts);
        frame.addComponent(charts, TabPlacement.DEFAULT);
        JButton export = new JButton(Language.get("Export"));
        export.addActionListener(e -> export(frame));
        JPanel tools = new JPanel(new FlowLayout(FlowLayout.LEFT));
        tools.add(export);
        frame.addComponent(tools, TabPlacement.TOP);
        ClientSession session = ClientSession.instance();
        session.whenReady(frame, () -> {
            MarketData underlying = m_symbol == null ? MarketData.NULL : session.findContract(m_symbol);
            // A null symbol still builds a view over the NULL contract. A symbol the session
            // cannot find yet returns false, and no view is made.
            if (MarketData.isNull(underlying) && m_symbol != null) {
                return false;
            }
            m_view = new UnderlyingView(context, underlying);
            context.onEvent(WintabViewEvent.ACTIVATED);
            return true;
        });
        frame.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosed(WindowEvent e) {
                // The view exists only after the ready callback has run, so a window closed before
                // then has nothing to destroy.
                if (m_view != null) {
                    m_view.destroy();
                }
            }
        });
    }

    /** Writes the chart's rows as SYMBOL.csv and SYMBOL.html into the folder that the user picks. */
    private void export(TabbedFrame frame) {
        JFileChooser chooser = new JFileChooser();
        chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        // Without a view there is nothing to export, and no dialog appears.
        if (m_view != null && chooser.showSaveDialog(frame) == JFileChooser.APPROVE_OPTION) {
            m_view.exportCharts(chooser.getSelectedFile(), Map.of(Exporter.OutputType.CSV, m_symbol + ".csv", Exporter.OutputType.HTML, m_symbol + ".html"));
        }
    }
}
