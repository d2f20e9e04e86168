/*
 * A separator value: normalize returns the text unchanged, so spaces survive, and toHtml always
 * gives &nbsp; whatever the style.
 */
package jcolumn.style;

import javax.swing.JComponent;

/** The gap between two values of a cell: kept untrimmed, and a non-breaking space in HTML. */
class SpaceValue extends StyleDecoratedValue {

	SpaceValue(final String value, final DecorationStyle style) {
		super(value, style);
	}

	@Override
	protected String normalize(final String value) {
		return value;
	}

	@Override
	public String toHtml(final JComponent c) {
		return "&nbsp;";
	}
}
