/*
 * Lets an action decide, row by row, whether it applies to a SelectedRow.
 */
package pelbetec.selection;

/**
 * An action that is enabled only for some rows.
 */
public interface RowAwareAction {

    boolean isEnabledFor(SelectedRow row);
}
