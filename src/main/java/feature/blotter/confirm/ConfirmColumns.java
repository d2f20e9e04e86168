/*
 * Table columns of the confirmation layout. One base class turns a row into a cell value by
 * applying a function to the row's ClientOrder. Each public subclass fixes the column id, the
 * header, the function and, for numbers, right alignment.
 */
package feature.blotter.confirm;

import java.util.function.Function;

import javax.swing.SwingConstants;

import jclient.BaseRow;
import jclient.ClientOrder;

import jcolumn.ColumnConfig;
import jcolumn.TrailingKeyColumn;

/**
 * The columns of the confirmation layout (LayoutPresets.CONFIRM): of a row's order that waits for
 * confirmation, its action, quantity, symbol, limit price and state.
 */
public final class ConfirmColumns {

    private ConfirmColumns() {
    }

    private abstract static class ConfirmColumn extends TrailingKeyColumn {
        private final Function<ClientOrder, Object> m_value;

        ConfirmColumn(int id, String header, Function<ClientOrder, Object> value) {
            // Every confirmation column uses ColumnConfig.DEFAULT.
            super(id, 0, ColumnConfig.DEFAULT);
            setHeader(header);
            m_value = value;
        }

        @Override
        public Object getValue(BaseRow row) {
            // A missing row, or a row without an order, gives an empty cell instead of calling the
            // function on null.
            return row == null || row.getOrder() == null ? null : m_value.apply(row.getOrder());
        }
    }

    public static class Action extends ConfirmColumn {
        public Action() {
            super(3220, "Action", ClientOrder::getSide);
        }
    }

    public static class Quantity extends ConfirmColumn {
        public Quantity() {
            super(3130, "Quantity", ClientOrder::quantityText);
            setAlignment(SwingConstants.RIGHT);
        }
    }

    public static class Symbol extends ConfirmColumn {
        public Symbol() {
            super(3281, "Symbol", ClientOrder::getSymbol);
        }
    }

    public static class Price extends ConfirmColumn {
        public Price() {
            // Limit orders show the price with at least two and at most eight decimals, so 12.5
            // gives "12.50" and 1.234567891 gives "1.23456789". Other order types show their type
            // text instead. A new DecimalFormat is made on each call.
            super(3570, "Lmt Price", order -> "LMT".equals(order.getOrderType()) ? new java.text.DecimalFormat("0.00######").format(order.limitPrice()) : order.getOrderType());
            setAlignment(SwingConstants.RIGHT);
        }
    }

    public static class Status extends ConfirmColumn {
        public Status() {
            super(3468, "Status", ClientOrder::getState);
        }
    }
}
