/*
 * SelectionSource.of checks this second, right after SelectionAware.
 */
package pelbetec.selection;

public interface SelectionProviderHolder {

    SelectionSource getSelectionProvider();
}
