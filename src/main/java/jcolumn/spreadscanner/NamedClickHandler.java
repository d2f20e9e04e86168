/*
 * Abstract base for what a click on one part of a cell does: subclasses implement handleClick, and
 * getName returns the name given at construction unchanged.
 */
package jcolumn.spreadscanner;

import java.awt.event.MouseEvent;

import jtable.basic.CellRendererContext;

/** What a click on a part of a spread scanner cell does; the name tells the part. */
public abstract class NamedClickHandler {

	private final String m_name;

	protected NamedClickHandler(String name) {
		m_name = name;
	}

	public String getName() {
		return m_name;
	}

	public abstract void handleClick(CellRendererContext context, Object value, MouseEvent event);
}
