/*
 * Builds the chain table from the facade's layout and settings, and wires a loader that fills the
 * table's model through an expiry-filtered chain. The table sits in a scroll pane with the tab's
 * background. Clicks take two paths: onCellClicked records the clicked option and runs a chain
 * hotkey, and the table's own click handling feeds chain builders. The nested table reads the
 * panel's view state and forced-resize flag to size itself and pad its rows. destroy stops the
 * loader before tearing down the table.
 */
package feature.optionchain.ui;

import feature.chainbuilder.ChainBuilderState;
import feature.chainbuilder.OptionChainBuilderFacade;
import feature.chainbuilder.OptionChainBuilderMode;
import feature.group.NewsWindowCommand;
import feature.optionchain.OptionChainContent;
import feature.optionchain.OptionChainFacade;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import jclient.BaseRow;
import jclient.MarketData;

import jcolumn.Column;
import jcolumn.Layout;

import jfix.FixCode;

import belvalio.IContentProvider;

import pelbetec.HotkeyHandlerOwner;
import pelbetec.HotkeyMgr;
import pelbetec.HotkeyMouseEvent;
import pelbetec.selection.Context;
import pelbetec.selection.SelectionItem;
import pelbetec.selection.SelectionOwner;
import pelbetec.selection.SelectionSource;

import jtable.basic.CellRendererContext;

import veldaren.wintab.WintabColorSchemaStyle;

import trader.option.OptionSettings;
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
    private final OptionChainTabableTable m_table;
    private final OptionChainLoader m_loader;
    private final OptionChainHotkeyMgr m_hotkeys = new OptionChainHotkeyMgr();
    /**
     * Starts EMPTY, so getSelections returns nothing until an option cell is clicked; each such
     * click replaces it.
     */
    private MarketData m_clicked = MarketData.EMPTY;
    /** Keys pressed in the chain run its hotkeys: Ctrl+C copies, Ctrl+H shows the hotkey popup. */
    private final AbstractHotkeyAction m_hotkeyHandler = new AbstractHotkeyAction() {
        @Override
        public JFrame frame() {
            // Looks up the enclosing frame on every call, so the result is null while the panel is
            // not inside a JFrame.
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
    /**
     * True only while onVolatilityToggle runs its forced auto-resize; the table's getPreferredSize
     * reads it through isForcedResize.
     */
    private boolean m_forcedResize;

    /** With showHeader false the table shows no column header. */
    public OptionChainTabablePanel(OptionChainFacade facade, WintabColorSchemaStyle style, boolean showHeader) {
        super(new BorderLayout());
        m_facade = facade;
        SimpleColumnSet columns = new SimpleColumnSet();
        ChainColumn.addTo(facade.layout(), columns);
        m_table = new OptionChainTabableTable(this, facade, facade.settings(), columns,
                new TotalColumnSet(), () -> m_content, facade.layout(), m_customViewSupport);
        m_table.setFacade(facade);
        // The loader writes rows straight into the table's model, which is the same model
        // tableModel() wraps for click lookups.
        m_loader = new OptionChainLoader(new ExpiryFilteredChain(new ChainContext(this), facade.settings(), this),
                tableModel().model(), m_table::repaint);
        // Passes a supplier rather than a list, so the call gets whatever rows the model holds
        // when it asks, even after the loader swaps them.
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
        // The view column is converted to the model index first, because the displayed column
        // order can differ from the model's.
        Column c = column < 0 ? null : tableModel().columnAt(m_table.convertColumnIndexToModel(column), row);
        // Clicks on other columns, or on padding rows past the model's row count, leave the last
        // clicked option unchanged.
        if (baseRow instanceof ChainRow && c instanceof ChainColumn) {
            m_clicked = ((ChainColumn) c).option((ChainRow) baseRow);
            // m_clicked is set before the hotkey runs, so getSelections already returns this
            // option.
            m_hotkeys.handle(new HotkeyMouseEvent(e, ((ChainColumn) c).hotkeyId()));
        }
    }

    /** The option clicked last, which the chain's hotkeys act on. */
    @Override
    public SelectionItem[] getSelections(SelectionSource source) {
        // At most one item, built from m_clicked with a null second argument.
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
        // Creates a new wrapper on every call around the table's current model.
        return new ChainTableModel((CellRendererContext<BaseRow>) m_table.getModel());
    }

    /** The key of the chain's option model subscription. */
    public Object chainKey() {
        // The facade itself is the key, so panels that share a facade share the key.
        return m_facade;
    }

    public void setContract(MarketData contract) {
        // The facade is updated first, because refreshChain reads the contract back from it.
        m_facade.setContract(contract);
        refreshChain();
    }

    /** A window group's selection of an option or future option shows that contract's chain. */
    public void applyGroup(NewsWindowCommand command) {
        MarketData contract = command.getMarketData();
        // A command with an empty contract leaves the chain as it is.
        if (!MarketData.isEmpty(contract)) {
            setContract(contract);
        }
    }

    /** Loads the options of the facade's underlying (an option's own underlying), unless they are loaded already, and repaints the chain. */
    public void refreshChain() {
        MarketData contract = m_facade.contract();
        // When the resolved underlying matches the one already loaded, the loader returns at once
        // and this call only repaints.
        m_loader.load(contract.hasUnderlying() ? contract.getUnderlying() : contract);
        m_table.repaint();
    }

    public void onVolatilityToggle() {
        // Set around the resize so getPreferredSize lets the width shrink; the finally block
        // resets it even if the resize throws.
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
        // Stopping the loader first unregisters it, so no further replies reach it once the table
        // is gone.
        m_loader.stop();
        m_table.destroy();
    }

    static ChainSeriesView seriesPanelOf(OptionChainTabablePanel panel) {
        return panel.m_seriesView;
    }

    /**
     * Read by the nested table: resizeSyncOf after each auto-resize, and isForcedResize while
     * sizing.
     */
    static ResizeSync resizeSyncOf(OptionChainTabablePanel panel) {
        return panel.m_resizeSync;
    }

    static boolean isForcedResize(OptionChainTabablePanel panel) {
        return panel.m_forcedResize;
    }

    /**
     * Option-chain table of the tabable panel.
     *
     * <p>It keeps its preferred width from shrinking, pads the row count, and turns cell clicks into
     * option selection for chain builders in put/call mode.</p>
     */
    static class OptionChainTabableTable extends OptionChainViewTable {

        /**
         * A gap between the target and the current rows larger than this adds only ROW_PADDING
         * rows. With a nonzero mode flag, this limit is added to the gap itself.
         */
        private static final int ROW_LIMIT = 30;
        private static final int ROW_PADDING = 22;
        private final OptionChainFacade m_optionChainFacade;
        /**
         * Widest preferred width kept in the zero-flag mode. It starts at 0, so the first call
         * sets it.
         */
        private int m_lastWidth;
        final OptionChainTabablePanel panel;

        public OptionChainTabableTable(OptionChainTabablePanel panel, OptionChainFacade optionChainFacade,
                OptionSettings settings, SimpleColumnSet simpleColumns, TotalColumnSet totalColumns,
                IContentProvider provider, Layout layout, CustomViewSupport customViewSupport) {
            super(settings, simpleColumns, totalColumns, provider, layout, customViewSupport);
            this.panel = panel;
            this.m_optionChainFacade = optionChainFacade;
        }

        @Override
        public void executeAutoResize(boolean forced) {
            super.executeAutoResize(forced);
            // After the columns resize, the panel's resize sync runs so the rest of the panel follows
            // the new widths.
            OptionChainTabablePanel.resizeSyncOf(this.panel).sync();
        }

        @Override
        public Dimension getPreferredSize() {
            // With a zero mode flag the width never shrinks below the last width reported, unless the
            // panel forces a resize.
            int flag = BranchFlags.mode();
            Dimension size = super.getPreferredSize();
            boolean forcedResize = OptionChainTabablePanel.isForcedResize(this.panel);
            // Outside the zero-flag mode, only a forced resize widens the table.
            boolean widen = forcedResize;
            if (flag == 0) {
                if (!forcedResize) {
                    if (size.width < m_lastWidth) size.width = m_lastWidth;
                }
                // Recorded after the clamp, so a forced resize can lower it, and later calls then
                // hold to the smaller width.
                m_lastWidth = size.width;
                // In that mode only an expanded facade widens the table to the detail size.
                widen = this.facade().isExpanded();
            }
            // Without widening, the size returned is the superclass size, clamped as above in the
            // zero-flag mode.
            if (!widen) return size;
            Dimension detailSize = this.panel.viewState().detailSize();
            if (flag == 0) {
                if (detailSize != null) {
                    // The width becomes the detail width plus 24, for example 500 gives 524; without a
                    // detail size it falls back to 576.
                    size.width = detailSize.width + 600 - 576;
                    return size;
                }
                size.width = 576;
            } else {
                // With a nonzero mode flag the detail size is written, not the table size, so the
                // returned size stays as computed.
                detailSize.width = 576;
            }
            return size;
        }

        @Override
        protected void selectContractOnMouseClick(MouseEvent event) {
            int flag = BranchFlags.mode();
            if (flag == 0) {
                // Only chain builder facades take a selection from a click; other facades ignore it.
                if (!(this.m_optionChainFacade instanceof OptionChainBuilderFacade)) return;
            }
            // In the zero-flag mode, the instanceof check above has already returned for every
            // other facade.
            OptionChainBuilderFacade builder = (OptionChainBuilderFacade) this.m_optionChainFacade;
            int rowIndex = this.rowAtPoint(event.getPoint());
            int viewColumnIndex = this.columnAtPoint(event.getPoint());
            int modelColumn = this.convertColumnIndexToModel(viewColumnIndex);
            BaseRow row = this.panel.tableModel().rowAt(rowIndex, modelColumn);
            Column column = null;
            // A negative model column skips the column lookup in both modes; in the zero-flag
            // mode, a click below the last row (index -1) skips it too.
            if (modelColumn >= 0 && (flag != 0 || rowIndex >= 0)) {
                column = this.panel.tableModel().columnAt(modelColumn, rowIndex);
            }
            int columnId;
            if (flag == 0) {
                // A click outside any column or row gives column id -1, which selects nothing below.
                columnId = column == null ? -1 : column.getId();
            } else {
                columnId = column.getId();
            }
            if (flag == 0) {
                if (row == null) return;
            }
            if (!MarketData.isEmpty(row.rowContract()) && builder.getMode() == OptionChainBuilderMode.PUT_CALL) {
                // Only columns 5 and 4 select an option; column 5 sends code '1' and column 4 sends
                // code '2'.
                if (flag == 0 && columnId != 5 && columnId != 4) {
                    return;
                }
                // Any column other than 5 maps to '2' here; in the zero-flag mode, only column 4
                // reaches this line with that result.
                char code = columnId == 5 ? '1' : '2';
                // The builder can refuse further selections, in which case the click is dropped.
                if (flag == 0 && !builder.canSelect()) {
                    return;
                }
                // The row's own contract is passed, with the code turned into a FixCode.
                builder.selectOption(row.rowContract(), FixCode.fromChar(code));
            }
        }

        @Override
        public int getRowCount() {
            int flag = BranchFlags.mode();
            int rows = super.getRowCount();
            boolean hasFixedContracts = this.panel.viewState().hasFixedContracts();
            // Before the mode check, the target is 1 with fixed contracts and 0 without; in the
            // zero-flag mode, the builder state's visible row count replaces it.
            int target = hasFixedContracts ? 1 : 0;
            if (flag == 0) {
                // Without fixed contracts and without a chain builder state the row count is left as
                // it is.
                if (!hasFixedContracts && !(this.panel.chainFacade() instanceof ChainBuilderState)) {
                    return rows;
                }
                target = ((ChainBuilderState) this.panel.chainFacade()).visibleRowCount();
            }
            // The distance between the target and the current rows decides the padding; above 30 only
            // 22 rows are added.
            int diff = Math.abs(target - rows);
            if (flag != 0) {
                // With a nonzero flag, the current row count matters only through the gap: 10 rows
                // and a target of 1 give 9 + 30 = 39.
                return diff + ROW_LIMIT;
            }
            if (diff > ROW_LIMIT) {
                // For example, 5 rows with a target of 40 make a gap of 35, which gives 5 + 22 =
                // 27.
                return rows + ROW_PADDING;
            }
            // For example 10 rows with a target of 14 gives 10 + 4 + 22 = 36 rows.
            return rows + diff + ROW_PADDING;
        }
    }
}
