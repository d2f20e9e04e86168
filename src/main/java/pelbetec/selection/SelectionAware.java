/*
 * SelectionSource.of checks this interface first on each component it walks through.
 */
package pelbetec.selection;

public interface SelectionAware {

    SelectionSource getSelectionProvider();
}
