/*
 * Builds the option term structure window from its saved content. addComponents creates a model
 * over this content and connects it to a domain axis, an implied-volatility range axis, a line
 * renderer, a plot and a legend, all placed in one tab. Curves for the stored symbol are made only
 * when the session is ready and the contract is found; they then become the plot's dataset.
 * Closing the frame destroys the curves, legend, plot, axis and model in that order, which removes
 * their listeners.
 */
package ia.opttermstruct;

import com.ib.chart.axis.HighlightingAxis;

import ia.termstruct.TermStructureAxis;
import ia.termstruct.TermStructureContent;
import ia.termstruct.TermStructureDomainMode;
import ia.termstruct.TermStructureLegend;
import ia.termstruct.TermStructureModel;
import ia.termstruct.TermStructurePlot;

import java.awt.BorderLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JPanel;

import jclient.ClientSession;
import jclient.MarketData;

import ji18n.Language;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;

import trader.tab.TabbedFrame;
import trader.tab.TabPlacement;

/**
 * The saved content of the option term structure window: its frame shows the term structure
 * chart (domain axis, plot and date legend) on a model of this content, with the curves of the
 * underlying named by its symbol.
 */
public class OptTermContent extends TermStructureContent<OptTermContent> {

    /**
     * Symbol of the underlying; when it is null, no curves are ever requested and the chart stays
     * empty.
     */
    private String m_symbol;

    public String getSymbol() {
        return m_symbol;
    }

    public void setSymbol(String symbol) {
        m_symbol = symbol;
    }

    @Override
    protected TermStructureDomainMode defaultDomainMode() {
        // A new window starts with days to expiry on its domain axis.
        return TermStructureDomainMode.DAYS;
    }

    @Override
    public void addComponents(int tabIndex, TabbedFrame frame) {
        TermStructureModel<OptTermContent> model = new TermStructureModel<>(this);
        TermStructureAxis domain = new TermStructureAxis(model);
        HighlightingAxis range = new HighlightingAxis();
        range.setLabel(Language.get("Implied_Volatility"));
        XYLineAndShapeRenderer renderer = new XYLineAndShapeRenderer();
        // With auto paint off, every series uses the base paint, so all dates are drawn in the
        // style's fill color.
        renderer.setAutoPopulateSeriesPaint(false);
        renderer.setBasePaint(getStyle().getFillColor());
        // expiry dates lie far from zero: only days to expiry count from it
        domain.setAutoRangeIncludesZero(getDomainMode() == TermStructureDomainMode.DAYS);
        // Any model change resets the paint and the zero inclusion, because either the fill color
        // or the domain mode may have changed.
        model.addListener(key -> {
            renderer.setBasePaint(getStyle().getFillColor());
            domain.setAutoRangeIncludesZero(getDomainMode() == TermStructureDomainMode.DAYS);
        });
        TermStructurePlot plot = new TermStructurePlot(model, domain, range, renderer);
        TermStructureLegend legend = new TermStructureLegend(model);
        JPanel panel = new JPanel(new BorderLayout());
        panel.setName(Language.get("Option_IV_Term_Structure"));
        panel.add(new ChartPanel(new JFreeChart(null, JFreeChart.DEFAULT_TITLE_FONT, plot, false)), BorderLayout.CENTER);
        panel.add(legend, BorderLayout.SOUTH);
        frame.addComponent(panel, TabPlacement.DEFAULT);
        ClientSession session = ClientSession.instance();
        // A one-slot array lets the ready callback store the curves where the close listener,
        // which is created before the curves exist, can find them.
        OptTermCurves[] curves = new OptTermCurves[1];
        if (m_symbol != null) {
            // Returning false when the contract is not found leaves curves[0] null, so closing the
            // window skips destroying curves.
            session.whenReady(frame, () -> {
                MarketData underlying = session.findContract(m_symbol);
                if (MarketData.isNull(underlying)) {
                    return false;
                }
                curves[0] = new OptTermCurves(model, underlying);
                plot.setDataset(curves[0].getDataset());
                return true;
            });
        }
        frame.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosed(WindowEvent e) {
                if (curves[0] != null) {
                    curves[0].destroy();
                }
                legend.destroy();
                plot.destroy();
                domain.destroy();
                model.destroy();
            }
        });
    }
}
