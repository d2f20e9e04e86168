/*
 * SelectionSource.of uses this provider only when it is also a SelectionSource.
 */
package pelbetec.selection;

public interface SelectionProviderOwner {

    SelectionProvider getSelectionProvider();
}
