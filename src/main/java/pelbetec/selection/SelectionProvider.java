/*
 * SelectionSource extends this and answers getSelectedItems with its own selection().
 */
package pelbetec.selection;

public interface SelectionProvider {

    SelectionItem[] getSelectedItems();
}
