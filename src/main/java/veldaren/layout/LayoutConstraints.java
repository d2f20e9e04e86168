/*
 * A non-instantiable holder of the square constraint constant passed to layouts.
 */
package veldaren.layout;

/** Layout constraints shared by the widgets' layouts. */
public final class LayoutConstraints {

    /** Marks the component that a layout keeps square. */
    public static final Object CONSTRAINT = "square";

    private LayoutConstraints() {
    }
}
