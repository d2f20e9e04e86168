package feature.optionchain.ui;

import feature.group.NewsWindowCommand;
import feature.optionchain.OptionChainContent;
import feature.optionchain.OptionChainFacade;

import java.awt.BorderLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import jclient.BaseRow;
import jclient.MarketData;

import jcolumn.Column;

import pelbetec.HotkeyHandlerOwner;
import pelbetec.HotkeyMgr;
import pelbetec.HotkeyMouseEvent;
import pelbetec.selection.Context;
import pelbetec.selection.SelectionItem;
import pelbetec.selection.SelectionOwner;
import pelbetec.selection.SelectionSource;

import jtable.basic.CellRendererContext;

import veldaren.wintab.WintabColorSchemaStyle;

import trader.option.data.SimpleColumnSet;
import trader.option.data.TotalColumnSet;
import trader.common.hotkey.AbstractHotkeyAction;
import trader.option.gui.OptionChainTable;

/**
 * The chain of an option chain tab: its table of strikes, in the tab's color schema, for the
 * underlying the facade holds.
 */
public class OptionChainTabablePanel extends JPanel implements SelectionOwner, HotkeyHandlerOwner {
    private final OptionChainFacade m_facade;
    private final OptionChainContent m_content = new OptionChainContent();
    private final CustomViewSupport m_customViewSupport = new CustomViewSupport();
    private final ChainViewState m_viewState = new ChainViewState();
    private final ResizeSync m_resizeSync = new ResizeSync(this);
    private final ChainSeriesView m_seriesView = new ChainSeriesView();
    private final OptionChainTabablePanel$OptionChainTabableTable m_table;
    private final OptionChainLoader m_loader;
    private final OptionChainHotkeyMgr m_hotkeys = new OptionChainHotkeyMgr();
    private MarketData m_clicked = MarketData.EMPTY;
    /** Keys pressed in the chain run its hotkeys: Ctrl+C copies, Ctrl+H shows the hotkey popup. */
    private final AbstractHotkeyAction m_hotkeyHandler = new AbstractHotkeyAction() {
        @Override
        public JFrame frame() {
            return (JFrame) SwingUtilities.getAncestorOfClass(JFrame.class, OptionChainTabablePanel.this);
        }

        @Override
        public HotkeyMgr hotkeyMgr() {
            return m_hotkeys;
        }

        @Override
        public Context sourceContext() {
            return Context.OPTION_CHAIN;
        }
    };
    private final JScrollPane m_scrollPane;
    private boolean m_forcedResize;

    /** With showHeader false the table shows no column header. */
    public OptionChainTabablePanel(OptionChainFacade facade, WintabColorSchemaStyle style, boolean showHeader) {
        super(new BorderLayout());
        m_facade = facade;
        SimpleColumnSet columns = new SimpleColumnSet();
        ChainColumn.addTo(facade.layout(), columns);
        m_table = new OptionChainTabablePanel$OptionChainTabableTable(this, facade, facade.settings(), columns,
                new TotalColumnSet(), () -> m_content, facade.layout(), m_customViewSupport);
        m_table.setFacade(facade);
        m_loader = new OptionChainLoader(new ExpiryFilteredChain(new ChartFlags(this), facade.settings(), this),
                tableModel().model(), m_table::repaint);
        jclient.MarketRowData.holdWhileShown(m_table, tableModel().model()::getRows);
        m_table.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                onCellClicked(e);
            }
        });
        m_scrollPane = new JScrollPane(m_table);
        if (!showHeader) {
            m_scrollPane.setColumnHeaderView(null);
        }
        m_scrollPane.getViewport().setBackground(style.background());
        setBackground(style.background());
        add(m_scrollPane, BorderLayout.CENTER);
    }

    /** A click on an option's bid or ask runs the chain's hotkey for it: sell at the bid, buy at the ask. */
    void onCellClicked(MouseEvent e) {
        int row = m_table.rowAtPoint(e.getPoint());
        int column = m_table.columnAtPoint(e.getPoint());
        BaseRow baseRow = tableModel().rowAt(row, 0);
        Column c = column < 0 ? null : tableModel().columnAt(m_table.convertColumnIndexToModel(column), row);
        if (baseRow instanceof ChainRow && c instanceof ChainColumn) {
            m_clicked = ((ChainColumn) c).option((ChainRow) baseRow);
            m_hotkeys.handle(new HotkeyMouseEvent(e, ((ChainColumn) c).hotkeyId()));
        }
    }

    /** The option clicked last, which the chain's hotkeys act on. */
    @Override
    public SelectionItem[] getSelections(SelectionSource source) {
        return MarketData.isEmpty(m_clicked) ? new SelectionItem[0] : new SelectionItem[] {new SelectionItem(m_clicked, null, source)};
    }

    @Override
    public AbstractHotkeyAction getHotkeyHandler() {
        return m_hotkeyHandler;
    }

    public OptionChainTable table() {
        return m_table;
    }

    public OptionChainFacade chainFacade() {
        return m_facade;
    }

    ChainViewState viewState() {
        return m_viewState;
    }

    @SuppressWarnings("unchecked")
    ChainTableModel tableModel() {
        return new ChainTableModel((CellRendererContext<BaseRow>) m_table.getModel());
    }

    /** The key of the chain's option model subscription. */
    public Object chainKey() {
        return m_facade;
    }

    public void setContract(MarketData contract) {
        m_facade.setContract(contract);
        refreshChain();
    }

    /** A window group's selection of an option or future option shows that contract's chain. */
    public void applyGroup(NewsWindowCommand command) {
        MarketData contract = command.getMarketData();
        if (!MarketData.isEmpty(contract)) {
            setContract(contract);
        }
    }

    /** Loads the options of the facade's underlying (an option's own underlying), unless they are loaded already, and repaints the chain. */
    public void refreshChain() {
        MarketData contract = m_facade.contract();
        m_loader.load(contract.hasUnderlying() ? contract.getUnderlying() : contract);
        m_table.repaint();
    }

    public void onVolatilityToggle() {
        m_forcedResize = true;
        try {
            m_table.executeAutoResize(true);
        } finally {
            m_forcedResize = false;
        }
    }

    public void rebuildColumns() {
        m_table.layoutChanged();
    }

    public void revalidateChain() {
        m_resizeSync.sync();
    }

    public void destroy() {
        m_loader.stop();
        m_table.destroy();
    }

    static ChainSeriesView seriesPanelOf(OptionChainTabablePanel panel) {
        return panel.m_seriesView;
    }

    static ResizeSync resizeSyncOf(OptionChainTabablePanel panel) {
        return panel.m_resizeSync;
    }

    static boolean isForcedResize(OptionChainTabablePanel panel) {
        return panel.m_forcedResize;
    }
}
