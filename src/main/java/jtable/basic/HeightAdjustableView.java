/*
 * Takes a proposed height and returns the height the view wants instead.
 */
package jtable.basic;

/** A view that rounds the height an {@link AutoSizeViewport} gives it, e.g. to whole rows. */
public interface HeightAdjustableView {
    int calculateAdjustedHeight(int height);
}
