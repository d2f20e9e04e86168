/*
 * Header that sorts the portfolio table on left clicks. It reads and writes the sort state kept in
 * the table's model and then asks the table to redraw.
 */
package jalrotor.portfolio;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

import jtable.basic.TableHeaderUI;

/** The portfolio table's header: a left click on a column sorts the rows by it, a second click turns the order. */
class PortfolioHeader extends TableHeaderUI {
    private static final long serialVersionUID = 1L;

    PortfolioHeader(PortfolioTable table) {
        addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                int column = columnAtPoint(e.getPoint());
                if (!SwingUtilities.isLeftMouseButton(e) || column < 0) {
                    return;
                }
                PortfolioTableModel model = PortfolioTable.accessTableModel(table);
                int modelColumn = table.convertColumnIndexToModel(column);
                // A newly chosen column starts descending, and clicking the same column again
                // flips the direction: when sorted by column 1, a click on 2 gives descending and
                // a second click on 2 gives ascending.
                boolean ascending = modelColumn == model.sortColumn() ? !model.isSortAscending() : false;
                model.sort(ascending, modelColumn);
                table.refreshView();
            }
        });
    }
}
