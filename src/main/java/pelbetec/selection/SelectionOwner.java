/*
 * SelectionSource.of checks this last, wrapping the owner in a new SelectionProviderImpl with
 * UNKNOWN context.
 */
package pelbetec.selection;

/**
 * A component that knows its selected rows and turns them into selection items for a source.
 */
public interface SelectionOwner {

    SelectionItem[] getSelections(SelectionSource source);
}
