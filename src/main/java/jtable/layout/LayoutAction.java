/*
 * A single-method callback, so a lambda can stand for a layout change.
 */
package jtable.layout;

import jcolumn.Layout;

/**
 * A change made to a layout, applied to one layout or to every layout in its scope.
 */
public interface LayoutAction {

	void apply(Layout layout);
}
