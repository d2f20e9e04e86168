/*
 * Layout table of cash investment positions. A left click on any cell outside the description
 * column asks the owning panel to place an order for that row's market data, with side '2' and
 * size 1. The context menu's Refresh entry reloads the panel's data source. The nested columns
 * supply the position quantity, dividends and a symbol-plus-details description for rows that
 * carry market data.
 */
package feature.yieldoptimizer.tables;

import feature.yieldoptimizer.YieldOptimizerPanel;
import feature.yieldoptimizer.YieldQuantity;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.util.Iterator;

import javax.swing.JPopupMenu;
import javax.swing.SwingConstants;

import jclient.BaseRow;
import jclient.ClientSession;
import jclient.MarketData;
import jclient.MarketRowData;

import jcolumn.Column;
import jcolumn.ColumnConfig;
import jcolumn.DescriptionColumn;
import jcolumn.DividendsColumn;
import jcolumn.Layout;
import jcolumn.PositionColumn;

import jcomb.PositionEntry;

import jfix.PositionType;

import ji18n.Language;

import jtable.layout.LayoutModel;
import jtable.layout.LayoutTable;

import veldaren.ContextMenu;

import trader.action.ComponentAction;
import trader.common.tag.TagConstants;

/**
 * Table to show cash investment position
 */
public class MaximizerTable extends LayoutTable {

    @Override
    protected void onPopupTrigger(MouseEvent e) {
        m_menu.show(this, e.getX(), e.getY());
    }

    @Override
    protected void onLeftMouseClicked(MouseEvent e) {
        final String[] markers = PositionRow.getMarkers();
        int row = this.rowAtPoint(e.getPoint());
        if (row >= 0) {
            final MarketRowData mdr = (MarketRowData) ((LayoutModel) getModel()).rowAt(row, -1);
            Column column = ((LayoutModel) getModel()).columnAt(convertColumnIndexToModel(columnAtPoint(e.getPoint())), row);
            // With markers null, a click that lands on no column is ignored.
            if (markers == null && column == null)
                return;
            // The description column, id 731, never places an order.
            if (column.getId() != 731) {
                m_mainPanel.placeOrder(mdr.marketData(), '2', 1);
            }
        }
    }

    /**
     * Target of the Refresh menu entry that the constructor registers under the name onRefresh.
     */
    public void onRefresh(Component comp) {
        m_mainPanel.dataSource().reload();
    }

    public MaximizerTable(YieldOptimizerPanel mainPanel, String name,LayoutModel lModel) {
        super(lModel);
        m_mainPanel = mainPanel;
        m_menu.add(new ComponentAction(this, TagConstants.REFRESH.label(), "onRefresh"));
    }

    private final JPopupMenu m_menu = new ContextMenu();
    private final YieldOptimizerPanel m_mainPanel;

    /**
     * Position column with id 730, whose value is the quantity matched between long entries and
     * ratio-weighted short entries.
     */
    public static class InvestCashPositionColumn extends PositionColumn {

        public InvestCashPositionColumn() {
            super(730, 2000);
        }

        @Override
        protected double getDoubleValue(BaseRow row, boolean displayPrice) {
            int pQty = 0;
            int sQty = 0;
            MarketData marketData = ((MarketRowData) row).marketData();
            final String[] markers = PositionRow.getMarkers();
            for (Iterator iXter = marketData.positions().iterator(); iXter.hasNext(); ) {
                PositionEntry entry = (PositionEntry) iXter.next();
                if (markers == null && entry.type() == PositionType.SHORT) {
                    // Entries of each type are summed.
                    sQty += YieldQuantity.toInt(entry.quantity()) * entry.ratio();
                } else {
                    pQty += YieldQuantity.toInt(entry.quantity());
                }
                // With markers set, only the first entry is read, and always as a long quantity.
                if (markers != null)
                    break;
            }
            // Example with markers null: a long entry of 300 and a short entry of -200 with ratio
            // 1 give pQty 300, sQty -200 and result min(300, 200) = 200; with no short entry, sQty
            // is 0 and the result is 0.
            final int result = Math.min(pQty, -sQty);
            // With markers null, a result of zero or less is shown as Double.MAX_VALUE.
            return (markers == null && result <= 0) ? Double.MAX_VALUE : result;
        }

        @Override
        public void init(ClientSession session, Layout layout, int defaultLayoutId) {
            // Passes the column's own id as the default layout id, in place of the one given.
            super.init(session, layout, getId());
            m_header = Language.get("Position");
            m_alignment = SwingConstants.RIGHT;
            m_toolTip = Language.get("Position_Tip");
        }
    }

    public static class InvestCashDividendColumn extends DividendsColumn {
        public InvestCashDividendColumn() {
            super(732, 1041, new ColumnConfig[]{ColumnConfig.DEFAULT});
        }
    }

    public static class InvestCashDescriptionColumn extends DescriptionColumn {
        public InvestCashDescriptionColumn() {
            super(731, 1030);
        }

        @Override
        public void init(ClientSession session, Layout layout, int defaultLayoutId) {
            super.init(session, layout, getId());
            m_header = Language.get("Description");
        }

        /**
         * Joins the row's symbol and its contract details with one space; the row must be a
         * MarketRowData.
         */
        @Override
        public Object getValue(BaseRow row) {
            final MarketData mData = ((MarketRowData) row).marketData();
            final StringBuffer buffer = new StringBuffer(mData.symbol());
            buffer.append(' ');
            buffer.append(mData.details(true));
            return buffer.toString();
        }
    }
}
