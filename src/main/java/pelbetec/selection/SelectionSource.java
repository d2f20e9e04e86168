package pelbetec.selection;

/**
 * Where a selection comes from: the page kind, and the owner whose selected rows it reads.
 */
public interface SelectionSource extends SelectionProvider {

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
}
