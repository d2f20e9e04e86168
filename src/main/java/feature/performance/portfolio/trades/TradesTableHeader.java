/*
 * A header UI built on the table's column model and then linked to the table itself.
 */
package feature.performance.portfolio.trades;

import jtable.basic.TableHeaderUI;

/** The header of the test trades table. */
class TradesTableHeader extends TableHeaderUI {
    TradesTableHeader(TestTradesTable table) {
        super(table.getColumnModel());
        setTable(table);
    }
}
