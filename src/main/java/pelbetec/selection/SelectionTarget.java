/*
 * Its default getSelections, with the same signature as SelectionOwner's, returns a new empty
 * array each call.
 */
package pelbetec.selection;

/**
 * A window part that a selection can be sent to (a table that rows are added to or deleted from).
 */
public interface SelectionTarget {
    default SelectionItem[] getSelections(SelectionSource source) {
        return new SelectionItem[0];
    }
}
