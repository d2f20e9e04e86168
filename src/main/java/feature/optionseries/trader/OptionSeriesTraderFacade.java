/*
 * Extends the option facade with a series table placed under the chain panel. The constructor
 * gives one Layout and one column set to the series facade, the table and the table model, so all
 * three agree on columns. Setting underlyings makes the loader fetch the first underlying's chain,
 * and when rows arrive onRows hands the option rows to the series facade. Clicks on the table add
 * legs to the facade, and the analyzer button sends the facade's legs to the spread analyzer.
 */
package feature.optionseries.trader;

import belvalio.OptionTraderContent;

import feature.optionchain.ui.ChainColumn;
import feature.optionchain.ui.OptionChainLoader;
import feature.optionseries.ComboManager;
import feature.optionseries.OptionSeriesModel;
import feature.optionseries.OptionSeriesTable;
import feature.optionseries.OptionSeriesTableModel;
import feature.optionseries.OptionSeriesViewStyle;
import feature.optionseries.OptionSeriesViewSupport;
import feature.optionseries.SeriesFacade;
import feature.optionseries.TabablePanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JScrollPane;

import jclient.BaseRow;
import jclient.ClientSession;
import jclient.MarketData;

import jcolumn.Layout;

import jfix.Side;

import jtable.basic.IColumn;

import trader.option.OptionFacade;
import trader.option.OptionSettings;
import trader.option.combo.ComboTable;
import trader.option.combo.OptionComboLayout;
import trader.option.data.OptionDataRow;
import trader.option.data.OptionTwinModel;
import trader.option.data.QuoteModel;
import trader.option.data.SimpleColumnSet;
import trader.option.logic.OptionChainLogic;
import trader.tab.TabbedFrame;
import trader.tab.TabTypes;

/**
 * The option trader's facade where the option series trader is enabled: below the underlyings its
 * chain panel shows the series table of the first underlying (one row an expiry and strike, the
 * call's and the put's bid and ask) with the strategy builder. Where that is enabled, a click on a
 * bid adds that option to the strategy as a sold leg, one on an ask as a bought leg; the table's
 * drags then move the legs.
 */
public class OptionSeriesTraderFacade extends OptionFacade {
    /**
     * Holds the strategy legs and the rows they come from; the table, the panel and the analyzer
     * button all read it.
     */
    private final SeriesFacade m_seriesFacade;
    private final OptionSeriesTable m_table;
    private final OptionSeriesTableModel m_model;
    private final OptionChainLoader m_loader;

    public OptionSeriesTraderFacade(TabbedFrame account, OptionTraderContent content, TabTypes tabType) {
        super(account, content, tabType);
        // The same layout goes to the series facade, the table and the twin model, and the column
        // set goes to the table model; ChainColumn fills both.
        Layout layout = new Layout();
        SimpleColumnSet columns = new SimpleColumnSet();
        ChainColumn.addTo(layout, columns);
        m_seriesFacade = new SeriesFacade(content, layout);
        TabablePanel panel = new TabablePanel(m_seriesFacade, new ComboManager(), new ComboTable(new OptionComboLayout()));
        // The panel becomes the series facade's container right after it is built, before the
        // table is made with that facade.
        m_seriesFacade.setContainer(panel);
        OptionSeriesModel seriesModel = new OptionSeriesModel(OptionSeriesViewStyle.LIST_VIEW_STYLE, true);
        m_table = new OptionSeriesTable(m_seriesFacade, new OptionTwinModel(), new QuoteModel(ClientSession.getInstance()),
                m_seriesFacade, layout, new OptionSeriesViewSupport(), seriesModel);
        // The model needs the table's twin model, so it is built after the table and only then set
        // on it.
        m_model = new OptionSeriesTableModel(columns, m_table.twinModel(), seriesModel);
        m_table.setModel(m_model);
        m_table.twinModel().setLayout(layout);
        m_table.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                addLeg(e);
            }
        });
        // The loader reports new rows through onRows, which reads them back from m_model.
        m_loader = new OptionChainLoader(new OptionChainLogic(new OptionSettings()), m_model, this::onRows);
        jclient.MarketRowData.holdWhileShown(m_table, m_model::getRows);
        JScrollPane scrollPane = new JScrollPane(m_table);
        scrollPane.setPreferredSize(new Dimension(600, 320));
        panel.add(scrollPane, BorderLayout.CENTER);
        javax.swing.JButton analyze = new javax.swing.JButton(ji18n.Language.get("Spread_Analyzer"));
        analyze.addActionListener(e -> {
            StringBuilder legs = new StringBuilder();
            // Builds the leg list as comma-separated conid:quantity pairs, -1 for a sold leg and 1
            // otherwise; e.g. a bought leg of conid 101 and a sold one of 202 give "101:1,202:-1".
            m_seriesFacade.legs().forEach((leg, side) -> legs.append(legs.length() == 0 ? "" : ",").append(leg.getConid())
                    .append(side == Side.SELL ? ":-1" : ":1"));
            ClientSession.getMainWindow().openSpreadAnalyzer(legs.toString());
        });
        panel.add(analyze, BorderLayout.NORTH);
        getTab().getChainPanel().add(panel, BorderLayout.SOUTH);
    }

    public OptionSeriesTable table() {
        return m_table;
    }

    public SeriesFacade seriesFacade() {
        return m_seriesFacade;
    }

    @Override
    public void setUnderlyings(List<MarketData> underlyings, boolean append) {
        super.setUnderlyings(underlyings, append);
        // Only the first underlying is loaded into the table; an empty list leaves the table as it
        // was.
        if (!underlyings.isEmpty()) {
            m_loader.load(underlyings.get(0));
        }
    }

    /** The strategy's legs are taken from the rows that the table shows now. */
    private void onRows() {
        List<OptionDataRow> rows = new ArrayList<>();
        // Rows of other kinds are skipped, so the facade receives only option rows, in table
        // order.
        for (BaseRow row : m_model.getRows()) {
            if (row instanceof OptionDataRow) {
                rows.add((OptionDataRow) row);
            }
        }
        m_seriesFacade.setRows(rows);
        m_table.repaint();
    }

    private void addLeg(MouseEvent e) {
        // A point outside the table gives -1 for the row or column; that becomes null below, so
        // nothing is added.
        int row = m_table.rowAtPoint(e.getPoint());
        int column = m_table.columnAtPoint(e.getPoint());
        BaseRow baseRow = row < 0 ? null : m_model.getRowObject(row);
        // The view column index is turned into the model index because columns can be moved in the
        // view.
        IColumn c = column < 0 ? null : m_model.getColumn(m_table.convertColumnIndexToModel(column), row);
        if (baseRow instanceof OptionDataRow && c instanceof ChainColumn) {
            int id = ((ChainColumn) c).hotkeyId();
            MarketData option = ((ChainColumn) c).option((OptionDataRow) baseRow);
            // Only hotkey ids 4 and 5 add legs, 5 a bought leg and 4 a sold one. An empty option,
            // or allowAddingPostNote being false, leaves the strategy unchanged.
            if ((id == 4 || id == 5) && !MarketData.isNullOrEmpty(option) && m_table.allowAddingPostNote()) {
                // After the leg is added, the rows are rendered again so the table shows it.
                m_seriesFacade.addLeg(option, id == 5 ? Side.BUY : Side.SELL);
                ((OptionSeriesViewSupport) m_table.customViewSupport()).renderRows();
            }
        }
    }
}
