/*
 * Gives each of the six rebalance columns a header from its key, a width and an alignment, and
 * works out its cells from a RebalanceModel; for a TotalModel it shows the totals of that model's
 * portfolio instead. The symbol cell can be edited on an empty line and the target cell on a
 * filled one. An edit comes back through setCellValue: a symbol is resolved in the background and
 * entered on the Swing thread, while a target is written straight to the model.
 */
package trader.rebalance.portfolio;

import javax.swing.DefaultCellEditor;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellEditor;

import jclient.BaseRow;
import jclient.ClientSession;
import jclient.MarketData;

import jcolumn.Column;

import ji18n.Language;

import jtable.basic.CellRendererContext;
import jtable.basic.ColumnList;

import trader.common.quote.QuoteTableModel;

/**
 * A column of the rebalance tables: the contract (typed into an empty line), the account's position, its value
 * and share of the total, the target share that the user enters and the order quantity that reaches it. In the
 * totals table it shows the sums.
 */
public class RebalanceColumn extends Column
{
    public static final int SYMBOL = 0;
    public static final int POSITION = 1;
    public static final int VALUE = 2;
    public static final int CURRENT = 3;
    public static final int TARGET = 4;
    public static final int ORDER = 5;

    /**
     * Indexed by kind, so the order of the keys must follow the constants 0 to 5.
     */
    private static final String[] KEYS = {"Symbol", "Position", "Market_Value", "Current_%", "Target %", "Order_Quantity"};

    public RebalanceColumn(int kind)
    {
        super(kind, kind);
        setHeader(Language.get(KEYS[kind]));
        setWidth(kind == SYMBOL ? 90 : 80);
        setAlignment(kind == SYMBOL ? SwingConstants.LEFT : SwingConstants.RIGHT);
    }

    static ColumnList columns()
    {
        ColumnList columns = new ColumnList();
        for (int kind = SYMBOL; kind <= ORDER; kind++) {
            columns.add(new RebalanceColumn(kind));
        }
        return columns;
    }

    @Override
    public boolean isCellEditable(CellRendererContext context, Object rowKey)
    {
        boolean empty = !(rowKey instanceof PositionRow) || MarketData.isEmpty(((BaseRow) rowKey).getMarketData());
        // Only lines of the portfolio model can be edited, never the totals. SYMBOL can be edited
        // only while the line is empty, TARGET only once it has a contract, and other columns
        // never.
        return context instanceof RebalanceModel && rowKey instanceof PositionRow && (getId() == SYMBOL ? empty : getId() == TARGET && !empty);
    }

    @Override
    public TableCellEditor getCellEditor(CellRendererContext context, Object rowKey)
    {
        return new DefaultCellEditor(new JTextField());
    }

    @Override
    public Object getValueAt(CellRendererContext context, Object rowKey)
    {
        if (context instanceof TotalModel) {
            RebalanceModel model = ((TotalModel) context).getPortfolio();
            switch (getId()) {
                case SYMBOL:
                    return Language.get("Total");
                case VALUE:
                    return round(model.totalValue());
                case CURRENT:
                    // The lines' shares add up to 100 before rounding, so the total shows 100, or
                    // blank when there is no value.
                    return model.totalValue() == 0 ? "" : 100.0;
                case TARGET:
                    return round(model.totalTarget());
                default:
                    return "";
            }
        }
        RebalanceModel model = (RebalanceModel) context;
        MarketData data = rowKey instanceof BaseRow ? ((BaseRow) rowKey).getMarketData() : null;
        // A line that is waiting for its contract is blank in every column.
        if (MarketData.isEmpty(data)) {
            return "";
        }
        switch (getId()) {
            case SYMBOL:
                return data.getSymbol();
            case POSITION:
                return model.position(data);
            case VALUE:
                return round(model.value(data));
            case CURRENT:
                double total = model.totalValue();
                // A value of 250 out of a total of 1000 shows 25.0. The cell is blank while the
                // total is 0, so nothing is divided by it.
                return total == 0 ? "" : round(model.value(data) * 100 / total);
            case TARGET:
                return model.target(data) == null ? "" : model.target(data);
            default:
                return model.orderQuantity(data);
        }
    }

    private static double round(double value)
    {
        // Keeps two decimals: 12.3456 becomes 1234.56, rounds to 1235, and gives 12.35.
        return Math.round(value * 100) / 100.0;
    }

    /** A typed symbol resolves to the line's contract; a typed target percent (empty: none) goes to the account's model. */
    @Override
    public void setCellValue(final CellRendererContext context, Object rowKey, Object value)
    {
        final String text = value == null ? "" : value.toString().trim();
        final RebalanceModel model = (RebalanceModel) context;
        final BaseRow row = (BaseRow) rowKey;
        // An empty symbol edit leaves the line as it is.
        if (getId() == SYMBOL && !text.isEmpty()) {
            // The symbol is looked up in upper case. The callback hands the answer to the Swing
            // thread, where enterContract fills the line.
            new QuoteTableModel.SymbolHandler(ClientSession.getInstance()).resolveSymbol(text.toUpperCase(),
                    data -> SwingUtilities.invokeLater(() -> model.enterContract(row, data)));
        } else if (getId() == TARGET) {
            try {
                // Empty text clears the target. Text such as "abc" keeps the old target and only
                // signals the error.
                model.setTarget(row.getMarketData(), text.isEmpty() ? null : Double.valueOf(text));
            } catch (NumberFormatException e) {
                jutils.AppUtils.signalError();
            }
        }
    }
}
