/*
 * Holds one shared scroll-bar icon provider for the package; the class cannot be instantiated.
 */
package com.ib.nia.omed.view.volcurve;

import com.ib.jolt.gui.components.scroll.ScrollBarIconProvider;

/** The icons of the volatility plots' scroll bars: the drawn default ones. */
final class ScrollBarIcons {
	static final ScrollBarIconProvider INSTANCE = ScrollBarIconProvider.DEFAULT;

	private ScrollBarIcons() {
	}
}
