/*
 * Stores the arrays passed for items, selected items and source items as given and returns them
 * unchanged. Nothing is copied or null-checked.
 */
package pelbetec.selection;

/**
 * A resolved selection that a window publishes to the windows of its group.
 */
public class SelectionResult {
    private final SelectionItem[] m_items;
    private final SelectionItem[] m_selectedItems;
    private final SelectionItem[] m_sourceItems;

    public SelectionResult(SelectionItem[] items, SelectionItem[] selectedItems, SelectionItem[] sourceItems) {
        m_items = items;
        m_selectedItems = selectedItems;
        m_sourceItems = sourceItems;
    }

    public SelectionItem[] getItems() {
        return m_items;
    }

    public SelectionItem[] getSelectedItems() {
        return m_selectedItems;
    }

    public SelectionItem[] getSourceItems() {
        return m_sourceItems;
    }
}
