/*
 * Adds a field overload that stores a style as the new label's component name and sets the label's
 * own tooltip.
 */
package jcolumn;

import javax.swing.JLabel;

/** A multi-text cell whose fields each carry a style name and a tooltip of their own. */
public class MultiTextLabel extends MultiTextRenderer {

	private static final long serialVersionUID = 1L;

	public JLabel addText(String text, String style, String toolTip) {
		JLabel field = addText(text);
		field.setName(style);
		field.setToolTipText(toolTip);
		return field;
	}
}
