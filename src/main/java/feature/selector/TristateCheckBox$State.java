/*
 * next() moves between the two definite states, and INDETERMINATE moves to SELECTED.
 */
package feature.selector;

public enum TristateCheckBox$State {
    NOT_SELECTED,
    SELECTED,
    INDETERMINATE;

    public TristateCheckBox$State next() {
        return this == SELECTED ? NOT_SELECTED : SELECTED;
    }
}
