/*
 * Sets the MultiTextRenderer to render its text as plain text unless useHTML says otherwise, and
 * gives subclasses hooks for a per-row right icon and the room it needs.
 */
package jcolumn;

import java.awt.Dimension;

import javax.swing.Icon;

import jclient.BaseRow;

import jtable.basic.CellRendererContext;

/**
 * The multi-text renderer of the layout tables' cells: HTML in its text only where a subclass
 * asks for it, and a right icon that a subclass may show for a row.
 */
public class DefaultEnabledRenderer extends MultiTextRenderer {

	private static final long serialVersionUID = 1L;

	public DefaultEnabledRenderer() {
		// The Swing "html.disable" client property turns off HTML rendering of the text; useHTML
		// runs during construction, before a subclass's own fields are set.
		putClientProperty("html.disable", Boolean.valueOf(!useHTML()));
	}

	public DefaultEnabledRenderer(MultiTextRenderer.IconRenderStyle style) {
		super(style);
		putClientProperty("html.disable", Boolean.valueOf(!useHTML()));
	}

	protected boolean useHTML() {
		return false;
	}

	/** Whether the row's cell shows an icon at its right; a subclass that shows one says so. */
	protected boolean showIcon(CellRendererContext model, BaseRow row, int rowIndex) {
		return false;
	}

	/** The room the right icon takes, with its gap to the text. */
	protected Dimension iconPreferredSize() {
		Icon icon = getIcon();
		// A 16-pixel icon with a 4-pixel gap needs 20 by 16; with no icon, no room.
		return icon == null ? new Dimension(0, 0) : new Dimension(icon.getIconWidth() + getIconTextGap(), icon.getIconHeight());
	}
}
