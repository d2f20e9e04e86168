/*
 * SelectionSource.of checks this third, after SelectionAware and SelectionProviderHolder.
 */
package pelbetec.selection;

public interface SelectionHandler {

    SelectionSource getSelectionProvider();
}
