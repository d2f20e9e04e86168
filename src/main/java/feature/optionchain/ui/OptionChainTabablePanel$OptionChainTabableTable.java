package feature.optionchain.ui;

import feature.chainbuilder.ChainBuilderState;
import feature.chainbuilder.OptionChainBuilderFacade;
import feature.chainbuilder.OptionChainBuilderMode;
import feature.optionchain.OptionChainFacade;

import java.awt.Dimension;
import java.awt.event.MouseEvent;

import jclient.BaseRow;
import jclient.MarketData;

import jcolumn.Column;
import jcolumn.Layout;

import jfix.FixCode;

import belvalio.IContentProvider;

import trader.option.OptionSettings;
import trader.option.data.SimpleColumnSet;
import trader.option.data.TotalColumnSet;

/**
 * Option-chain table of the tabable panel.
 *
 * <p>It keeps its preferred width from shrinking, pads the row count, and turns cell clicks into
 * option selection for chain builders in put/call mode.</p>
 */
class OptionChainTabablePanel$OptionChainTabableTable extends OptionChainViewTable {

    private static final int ROW_LIMIT = 30;
    private static final int ROW_PADDING = 22;
    private final OptionChainFacade m_optionChainFacade;
    private int m_lastWidth;
    final OptionChainTabablePanel panel;

    public OptionChainTabablePanel$OptionChainTabableTable(OptionChainTabablePanel panel, OptionChainFacade optionChainFacade,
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
        boolean widen = forcedResize;
        if (flag == 0) {
            if (!forcedResize) {
                if (size.width < m_lastWidth) size.width = m_lastWidth;
            }
            m_lastWidth = size.width;
            // In that mode only an expanded facade widens the table to the detail size.
            widen = this.facade().isExpanded();
        }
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
        OptionChainBuilderFacade builder = (OptionChainBuilderFacade) this.m_optionChainFacade;
        int rowIndex = this.rowAtPoint(event.getPoint());
        int viewColumnIndex = this.columnAtPoint(event.getPoint());
        int modelColumn = this.convertColumnIndexToModel(viewColumnIndex);
        BaseRow row = this.panel.tableModel().rowAt(rowIndex, modelColumn);
        Column column = null;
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
            char code = columnId == 5 ? '1' : '2';
            // The builder can refuse further selections, in which case the click is dropped.
            if (flag == 0 && !builder.canSelect()) {
                return;
            }
            builder.selectOption(row.rowContract(), FixCode.fromChar(code));
        }
    }

    @Override
    public int getRowCount() {
        int flag = BranchFlags.mode();
        int rows = super.getRowCount();
        boolean hasFixedContracts = this.panel.viewState().hasFixedContracts();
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
            return diff + ROW_LIMIT;
        }
        if (diff > ROW_LIMIT) {
            return rows + ROW_PADDING;
        }
        // For example 10 rows with a target of 14 gives 10 + 4 + 22 = 36 rows.
        return rows + diff + ROW_PADDING;
    }
}
