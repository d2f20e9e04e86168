/*
 * Forwards a notification to the table's layoutChanged only when the argument is the exact layout
 * object the table's model holds now.
 */
package jtable.layout;

import java.util.Observable;
import java.util.Observer;

class LayoutObserver implements Observer {
    final LayoutTable table;

    LayoutObserver(LayoutTable layoutTable) {
        this.table = layoutTable;
    }

    @Override
    public void update(Observable   observable, Object arg) {
        // An identity compare: an equal but different layout object is ignored.
        if (arg == table.layoutModel().layout()) {
            table.layoutChanged(observable);
        }
    }
}
