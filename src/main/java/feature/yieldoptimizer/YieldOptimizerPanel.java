/*
 * Builds the yield optimizer's two tables, each over its own table model, and keeps them filled
 * from the client session. The constructor lays out both tables and scans both models once. It
 * then registers each model's scan as a session data listener, so every data update rescans. Both
 * tables receive the panel itself. placeOrder sends a market order through the session's order
 * manager, and recalculate redraws both tables.
 */
package feature.yieldoptimizer;

import feature.yieldoptimizer.tables.MaximizerSBLTable;
import feature.yieldoptimizer.tables.MaximizerTable;
import feature.yieldoptimizer.tables.PositionTableModel;
import feature.yieldoptimizer.tables.YieldPopupMenu;
import feature.yieldoptimizer.tables.YieldTableModel;

import java.awt.GridLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

import jclient.ClientSession;
import jclient.MarketData;
import jclient.OrderCreator;

import jcolumn.Column;
import jcolumn.Layout;
import jcolumn.PositionColumn;

import ji18n.Language;

import jutils.AppUtils;

import pelbetec.selection.Context;

/**
 * The yield optimizer: above, the cash it could invest (the positions a portfolio scan found);
 * below, the short positions or loans whose cost it weighs against them. Clicks on either table
 * place market orders for the account; a right-click on a header of the cash table picks how its
 * column shows a rate.
 */
public class YieldOptimizerPanel extends JPanel {
    /**
     * The window that owns this panel; set once in the constructor.
     */
    private final YieldOptimizerWindow m_window;
    /**
     * Field initializers run before the constructor body, so both models exist when the tables are
     * built from them.
     */
    private final PositionTableModel m_cashModel = new PositionTableModel(cashLayout());
    private final YieldTableModel m_loanModel = new YieldTableModel(loanLayout(), false);
    private final MaximizerTable m_cashTable;
    private final MaximizerSBLTable m_loanTable;

    public YieldOptimizerPanel(YieldOptimizerWindow window) {
        // Two rows in one column with a 4-pixel vertical gap. The first component added takes the
        // top row, so the cash table sits above the loan table.
        super(new GridLayout(2, 1, 0, 4));
        m_window = window;
        // The cash table's name matches its layout's name, "YieldOptimizerCash".
        m_cashTable = new MaximizerTable(this, "YieldOptimizerCash", m_cashModel);
        m_loanTable = new MaximizerSBLTable(this, m_loanModel);
        // a right-click on a column's header shows the column's rate as yield, annualized or compound
        m_cashTable.getTableHeader().addMouseListener(new YieldPopupMenu(m_cashTable, Context.YIELD_OPTIMIZER));
        add(new JScrollPane(m_cashTable));
        add(new JScrollPane(m_loanTable));
        // the cash table shows the account's positions, and those the server sends later
        m_cashModel.scan();
        // YieldTableModel.scan queues its work with AppUtils.invokeLater, so the loan rows appear
        // only after the constructor has returned.
        m_loanModel.scan();
        // Each listener reruns a full scan on every data update. The loan model skips data it
        // already shows, so repeated scans add no duplicate loan rows.
        ClientSession.getInstance().addDataListener(m_cashModel::scan);
        ClientSession.getInstance().addDataListener(m_loanModel::scan);
    }

    /** The cash table's columns: the contract's description, the position it could invest, its dividends. */
    private static Layout cashLayout() {
        Layout layout = new Layout("YieldOptimizerCash");
        Column[] columns = {new MaximizerTable.InvestCashDescriptionColumn(), new MaximizerTable.InvestCashPositionColumn(),
                new MaximizerTable.InvestCashDividendColumn()};
        // Each column is initialized with the session, the layout and its own id before it is
        // appended, and the array order becomes the column order.
        for (Column column : columns) {
            column.init(ClientSession.getInstance(), layout, column.getId());
            layout.getColumns().add(column);
        }
        return layout;
    }

    /** The short positions' columns: the contract's description, the position, the size a click buys back or sells. */
    private static Layout loanLayout() {
        Layout layout = new Layout("YieldOptimizerLoans");
        Column position = new PositionColumn(733, 2000);
        // The header text comes from the language bundle under the key "Position".
        position.setHeader(Language.get("Position"));
        // The cash table's description column class is reused here, so both tables describe
        // contracts the same way.
        Column[] columns = {new MaximizerTable.InvestCashDescriptionColumn(), position, new MaximizerSBLTable.BuySellColumn(712),
                new MaximizerSBLTable.BuySellColumn(711)};
        for (Column column : columns) {
            column.init(ClientSession.getInstance(), layout, column.getId());
            layout.getColumns().add(column);
        }
        return layout;
    }

    public YieldOptimizerWindow window() {
        return m_window;
    }

    public PositionTableModel dataSource() {
        return m_cashModel;
    }

    public YieldTableModel loanModel() {
        return m_loanModel;
    }

    /** A market order of the given side ('1' buy, '2' sell) for the session's account. */
    public void placeOrder(MarketData market, char side, int size) {
        // An empty market or a size of zero or less, such as placeOrder(m, '1', 0), leaves a log
        // line and places no order; the caller is told nothing.
        if (MarketData.isEmpty(market) || size <= 0) {
            AppUtils.log("Yield optimizer: no order for " + market + ", size " + size);
            return;
        }
        // Only side, quantity and the market order type are set; everything else stays as the
        // creator is built.
        OrderCreator creator = new OrderCreator(0);
        creator.setSide(side);
        creator.setQuantity(size);
        creator.setOrderType("MKT");
        // The order goes to the session's order manager together with the market it trades.
        ClientSession.getInstance().orderManager().placeOrder(market, creator);
    }

    /** Rows were added or removed: both tables show the models again. */
    public void recalculate() {
        // Fires a full data change on both models, so both tables rebuild every row rather than
        // single ones.
        m_cashModel.fireTableDataChanged();
        m_loanModel.fireTableDataChanged();
    }
}
