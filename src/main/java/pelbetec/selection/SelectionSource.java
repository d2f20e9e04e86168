/*
 * Implementations answer selection() with a never-null array, and getSelectedItems and
 * selectedItems both forward to it. The static of method is the shared lookup that finds a
 * component's source.
 */
package pelbetec.selection;

import java.awt.Component;

/**
 * Where a selection comes from: the page kind, and the owner whose selected rows it reads.
 */
public interface SelectionSource extends SelectionProvider {

    /**
     * Has no handler and no owner, so its selection is always the empty array and its target is
     * null.
     */
    SelectionSource DEFAULT = new SelectionProviderImpl(null, Context.UNKNOWN, null);

    /** The current selection, never null. */
    SelectionItem[] selection();

    Context context();

    /** The owner as a target for the selection, or null. */
    SelectionTarget target();

    @Override
    default SelectionItem[] getSelectedItems() {
        return selection();
    }

    default SelectionItem[] selectedItems() {
        return selection();
    }

    /** The selection source of the component or of its nearest ancestor that has one (a pop-up's invoker for its items); null if none. */
    static SelectionSource of(Component component) {
        // A pop-up menu's parent is not the component it was opened on, so the walk moves to its
        // invoker instead. For example, a menu item leads to its JPopupMenu, which leads to the
        // table that showed the menu.
        for (Component c = component; c != null; c = c instanceof javax.swing.JPopupMenu ? ((javax.swing.JPopupMenu) c).getInvoker() : c.getParent()) {
            SelectionSource source = null;
            // Only the first interface a component matches is asked, in this order. If it answers
            // null, the walk moves up rather than trying the later interfaces on the same
            // component.
            if (c instanceof SelectionAware) {
                source = ((SelectionAware) c).getSelectionProvider();
            } else if (c instanceof SelectionProviderHolder) {
                source = ((SelectionProviderHolder) c).getSelectionProvider();
            } else if (c instanceof SelectionHandler) {
                source = ((SelectionHandler) c).getSelectionProvider();
            } else if (c instanceof SelectionProviderOwner) {
                SelectionProvider provider = ((SelectionProviderOwner) c).getSelectionProvider();
                source = provider instanceof SelectionSource ? (SelectionSource) provider : null;
            } else if (c instanceof SelectionOwner) {
                source = new SelectionProviderImpl(null, Context.UNKNOWN, (SelectionOwner) c);
            }
            if (source != null) {
                return source;
            }
        }
        return null;
    }
}
