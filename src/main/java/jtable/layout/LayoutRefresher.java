/*
 * Rebuilds a page's layout through a caller's callback and then fires change events so that the
 * tables showing it rebuild their columns. With the GLOBAL scope, the linked layout is fired as
 * well.
 */
package jtable.layout;

import java.util.function.Consumer;

import jclient.Page;

import jcolumn.Layout;

/**
 * Lets a page's layout be rebuilt by a callback, then has the tables that show it rebuild their
 * columns; the GLOBAL scope refreshes the layout linked to it as well.
 */
public class LayoutRefresher {

	public void refresh(LayoutScope scope, Page page, Consumer<Layout> callback) {
		final Layout layout = page.getLayout();
		// A page without a layout is left alone, and the callback is not called.
		if (layout == null) {
			return;
		}
		// The callback runs first, so listeners of the change event see the rebuilt layout.
		callback.accept(layout);
		layout.fireChanged();
		// TABLE scope, or a missing linked layout, fires only the page's own layout.
		if (scope == LayoutScope.GLOBAL && layout.getLinkedLayout() != null) {
			layout.getLinkedLayout().fireChanged();
		}
	}
}
