/*
 * A non-instantiable holder of the HIGHLIGHTED constraint constant.
 */
package veldaren.layout;

/**
 * Constraints of the sub-cells of a multi-column cell renderer's layout.
 */
public final class CellLayout {
    /** A sub-cell of a highlighted column. */
    public static final Object HIGHLIGHTED = "highlighted";

    private CellLayout() {
    }
}
