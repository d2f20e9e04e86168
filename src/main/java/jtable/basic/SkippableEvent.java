/*
 * A plain TableModelEvent subtype that listeners tell apart by its class; both constructors pass
 * their arguments straight to the parent.
 */
package jtable.basic;

import javax.swing.event.TableModelEvent;
import javax.swing.table.TableModel;

/** A model event that a table may skip: it repaints no rows and changes no selection. */
public class SkippableEvent extends TableModelEvent {
    public SkippableEvent(TableModel source) {
        super(source);
    }

    public SkippableEvent(TableModel source, int firstRow, int lastRow) {
        super(source, firstRow, lastRow);
    }
}
