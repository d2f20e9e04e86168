/*
 * A named Layout that holds a second, linked layout; the linked layout can be replaced at any time
 * and may be null.
 */
package jtable.layout;

import jcolumn.Layout;

/** A layout linked to an inner layout (a scanner's own columns over the page's); the table watches both. */
public class ColumnLayout extends Layout {
	private Layout m_linkedLayout;

	public ColumnLayout(String name, Layout linkedLayout) {
		super(name);
		m_linkedLayout = linkedLayout;
	}

	public Layout getLinkedLayout() {
		return m_linkedLayout;
	}

	public void setLinkedLayout(Layout linkedLayout) {
		m_linkedLayout = linkedLayout;
	}

	/**
	 * Another name for getLinkedLayout; both return the same field.
	 */
	public Layout innerLayout() {
		return getLinkedLayout();
	}
}
