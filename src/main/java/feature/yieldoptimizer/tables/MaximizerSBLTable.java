/*
 * Table over a YieldTableModel that lists position rows and turns clicks into orders through the
 * owning YieldOptimizerPanel. A left click on a column with an id from 711 to 720 runs a
 * BuySellAction through the panel window's hotkey manager. That action calls back into buyOrSell,
 * which picks the row's data, side and size and then calls placeOrder. The Delete menu entry and
 * RowDeleteHotkey both reach deleteRow, which removes the row from the model and asks the panel to
 * recalculate. Many branches depend on whether PositionRow's static markers are null; when the
 * table is empty, it paints a hint in place of rows.
 */
package feature.yieldoptimizer.tables;

import feature.font.FontType;
import feature.spread.SpreadOrderRequest;
import feature.yieldoptimizer.YieldOptimizerPanel;
import feature.yieldoptimizer.YieldQuantity;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;

import javax.swing.event.TableModelEvent;

import jclient.BaseRow;
import jclient.CustomTable;
import jclient.MarketData;

import jcomb.strategy.ComboRequest;
import jcomb.strategy.ComboStrategy;

import pelbetec.HotkeyMgr;

import ji18n.Language;

import jsecdef.ComboLeg;

import jtable.basic.TableHeaderUI;
import jtable.basic.TableStyler;

import veldaren.ContextMenu;

import jutils.AppUtils;

import trader.action.ComponentAction;
import trader.common.tag.TagConstants;

import twslaunch.veldaren.plaf.TextPainter;

/**
 * Wrapper table of SBL model
 */
public class MaximizerSBLTable extends CustomTable {
    /**
     * When false, every cell is read-only; when true, the base table decides with markers null,
     * and with markers set every cell is editable.
     */
    private boolean m_editable;

    @Override
    protected boolean canTransfer() {
        return false;
    }

    public YieldTableModel model() {
        return (YieldTableModel) getModel();
    }

    public YieldOptimizerPanel mainPanel() {
        return m_mainPanel;
    }

    @Override
    public HotkeyMgr hotkeyMgr() {
        return m_mainPanel.window().hotkeyMgr();
    }

    @Override
    public FontType getFontType() {
        return FontType.YIELD_OPTIMIZER;
    }

    public void editable(boolean editable) {
        m_editable = editable;
    }

    /**
     * Font and grey paint used only for the empty-table hint.
     */
    private static final Font TITLE_FONT = new Font("Serif", Font.BOLD, 18);
    private final YieldOptimizerPanel m_mainPanel;
    /**
     * Hint text painted on an empty table, chosen once in the constructor by whether the model
     * shows loans.
     */
    private final String m_hint;

    public MaximizerSBLTable(YieldOptimizerPanel mainPanel, YieldTableModel model) {
        super(model);
        m_menu = new ContextMenu();
        m_editable = true;

        m_mainPanel = mainPanel;
        m_hint = model.showsLoans() ? Language.get("No_Loans_Hint") : Language.get("No_Short_Positions_Hint");
        TableStyler.apply(this, false);
        setFillsViewportHeight(true);
        setDropTarget(null);
        m_menu.add(new ComponentAction(this, TagConstants.DELETE.label(), "onDelete"));
        // With an app context, this sets PositionRow's static markers, which switches every
        // marker-dependent branch in this table and in the other tables and rows.
        if( AppUtils.context() != null)
            PositionRow.setMarkers(new String[5]);
    }

    /**
     * colId picks the data source and side: 711/716/719 use '2', the rest '1'. The size is the row
     * position, divided by the multiplier for spread and entry data and rounded up; e.g. 250 with
     * multiplier 100 gives 3.
     */
    public void buyOrSell(PositionRow row, int colId) {
        MarketData market = null;
        int action = '1';
        // Size starts from the row's own market data; getSize makes it positive when markers are
        // null.
        int size = getSize(row.marketData());
        if (PositionRow.getMarkers() == null) {
            switch (colId) {
                case 711:
                    action = '2';
                    market = row.positionData();
                    break;
                case 712:
                    market = row.positionData();
                    break;
                case 716:
                    action = '2';
                    market = row.spreadData();
                    size = (int) Math.ceil(size / market.multiplier());
                    break;
                case 717:
                    market = row.spreadData();
                    size = (int) Math.ceil(size / market.multiplier());
                    break;
                case 719:
                    action = '2';
                    // falls through
                case 720:
                    market = row.entryData();
                    size = (int) Math.ceil(size / market.multiplier());
                    break;
                // Any other id leaves market null and the side '1', and placeOrder is still
                // called.
                default:
            }
        } else {
            // With markers set, colId itself becomes the side character and the spread data is
            // always used, with the same multiplier rounding.
            action = colId;
            market = row.spreadData();
            size = (int) Math.ceil(size / market.multiplier());
        }
        requestFocus();
        m_mainPanel.placeOrder(market, (char) action, size);
    }

    /** A click on a buy or sell column (711-720) trades its row as the column says, through the column's BuySellAction. */
    @Override
    protected void onLeftMouseClicked(MouseEvent e) {
        int row = rowAtPoint(e.getPoint());
        int column = columnAtPoint(e.getPoint());
        // A click outside any cell gives no column; the view column is converted to its model
        // index before the model looks it up for that row.
        jcolumn.Column c = row < 0 || column < 0 ? null : model().columnAt(convertColumnIndexToModel(column), row);
        if (c != null && c.getId() >= 711 && c.getId() <= 720) {
            hotkeyMgr().run(new feature.yieldoptimizer.hotkeys.BuySellAction(c.getId()), this);
        }
    }

    /** A buy or sell column of the rows' positions (712 buys, 711 sells): the size a click trades. */
    public static class BuySellColumn extends jcolumn.Column {
        public BuySellColumn(int id) {
            super(id, id);
            // Only 711 is headed Sell; every other id is headed Buy.
            setHeader(Language.get(id == 711 ? "Sell" : "Buy"));
        }

        @Override
        public Object getValue(BaseRow row) {
            // Shows the same size getSize gives, so a position of -250 reads 250 when markers are
            // null; rows that are not position rows show nothing.
            return row instanceof PositionRow ? getSize(((PositionRow) row).positionData()) : null;
        }
    }

    @Override
    protected void onPopupTrigger(MouseEvent e) {
        // With markers null, the menu opens only for an active, unpinned PositionRow; with markers
        // set, it opens whenever the selected row is inactive.
        final BaseRow row = getSelectdRow();
        final String[] markers = PositionRow.getMarkers();
        if (markers == null && (row == null || !(row instanceof PositionRow)))
            return;
        PositionRow pRow = (PositionRow) row;
        boolean active = pRow.isActive();
        if (markers == null) {
            if (!active) return;
            active = pRow.isPinned();
        }
        if (!active)
            m_menu.show(this, e.getX(), e.getY());
    }

    /**
     * Target of the Delete menu entry that the constructor registers under the name onDelete.
     */
    public void onDelete(Component component) {
        deleteRow(getSelectdRow());
    }

    /**
     * With markers null, non-position rows and pinned rows are left in place; with markers set,
     * any selected row is removed.
     */
    public void deleteRow(BaseRow bRow) {
        final String[] markers = PositionRow.getMarkers();
        if (markers == null && (bRow == null || !(bRow instanceof PositionRow)))
            return;
        PositionRow row = (PositionRow) bRow;
        if (markers == null && row.isPinned()) return;
        if (row.marketData() == null)
            AppUtils.log("Removing null YO row");
        else {
            AppUtils.log("Removing YO row: " + row.marketData().displayName(false));
            if (markers != null)
                AppUtils.log("Removing null YO row");
        }
        // The model index found here is used both to remove the row and for the deletion event.
        int index = model().indexOf(bRow);
        model().removeAt(index);
        // With markers null, listeners get a deletion event and the panel recalculates only if the
        // row had a paired row; with markers set, no event is fired here and the panel always
        // recalculates.
        if (markers == null) {
            model().fireTableRowsDeleted(index, index);
            if (row.pairedRow() == null)
                return;
        }
        m_mainPanel.recalculate();
    }

    /**
     * Converts the position with YieldQuantity.toInt; with markers null a short position of -250
     * becomes 250, and with markers set the sign is kept.
     */
    public static int getSize(MarketData data) {
        final int size = YieldQuantity.toInt(data.position());
        return (PositionRow.getMarkers() == null && size < 0) ? -size : size;
    }

    /**
     * Builds leg ratios and submits a SMART spread request whose OrderDataListener, created for
     * colId, goes on to subscribe to prices and place orders. With markers null, type '1' gives
     * -100, 1, -1 and any other type gives 100, -1, 1. With markers set, the array length is the
     * type's character code, so '1' gives 49 entries that are zero after the first three.
     */
    void createComboOrder(ComboLeg[] legs, char stragyType, int colId) {
        final String[] markers = PositionRow.getMarkers();
        double[] ratios = null;
        if(markers == null && stragyType == '1')
            ratios = new double[]{-100d, 1d, -1d};
        else {
            ratios = new double[markers == null ? 3 : stragyType];
            ratios[0] = 100d;
            ratios[1] = -1d;
            ratios[2] = 1d;
        }
        ComboRequest comboRequest = ComboStrategy.DEFAULT.factory().createRequest(new OrderDataListener(this, colId));
        new SpreadOrderRequest(comboRequest, "SMART", legs,
                ratios, control().account(), null, null, true, null, -1);
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        boolean editable = m_editable;
        if (PositionRow.getMarkers() == null && editable) {
            editable = super.isCellEditable(row, column);
        }
        return editable;
    }

    @Override
    public void tableChanged(TableModelEvent e) {
        super.tableChanged(e);
    }

    /** An empty table fills its pane's width too, for its hint; columns keep their widths. */
    @Override
    public boolean getScrollableTracksViewportWidth() {
        return model().isEmpty() || super.getScrollableTracksViewportWidth();
    }

    @Override
    protected TableHeaderUI createTableHeader() {
        return new MaximizerTableHeader(this);
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        try {
            if (model().isEmpty()) {
                final Graphics2D g2 = (Graphics2D) g;
                g2.setFont(TITLE_FONT);
                g2.setPaint(Color.GRAY);

                final Rectangle2D r = TITLE_FONT.getStringBounds(m_hint,
                        g2.getFontRenderContext());
                final int x = (int) ((getWidth() - r.getWidth())) / 2;
                TextPainter.drawString(g2, m_hint, x, 45);
            }
        } catch (Exception e) {
            AppUtils.logError("Error", e);
        }
    }

    /**
     * Context menu shown by onPopupTrigger; it holds the Delete entry.
     */
    private final ContextMenu m_menu;
}
