/*
 * Keeps a horizontal BoxLayout panel of JLabel fields styled from the owner label, plus an
 * optional dot. A renderer is expected to call clear, then addText or addField for each field,
 * then setTickDotState, then renderTickDot last, so the dot lands at the start or end of the
 * fields. hasCustomFields tells ToolTipBuilder whether to look inside the panel.
 */
package jcolumn;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

import qmor.tickdot.TickDotLocation;
import qmor.tickdot.TickDotShape;
import qmor.tickdot.TickDotState;

/**
 * The panel of a multi-text renderer: the text fields that a column adds to a cell, side by side,
 * in the renderer's font and colours, and the tick dot beside them.
 */
public class TextRendererDelegate implements ToolTipSource {

	/**
	 * Dot diameter in pixels. The icon is two pixels wider so there is a one-pixel gap on each
	 * side.
	 */
	private static final int TICK_DOT_SIZE = 5;

	private final JLabel m_owner;
	private final MultiTextRenderer.IconRenderStyle m_iconRenderStyle;
	private final JPanel m_panel = new JPanel();
	/**
	 * m_hasText tracks added text fields and is reset by clear. m_textSet tracks the renderer's
	 * own text and survives clear.
	 */
	private boolean m_hasText;
	private boolean m_textSet;
	private Color m_tickDotBackground;
	/**
	 * Never null, because setTickDotState maps null to NONE.
	 */
	private TickDotLocation m_tickDotLocation = TickDotLocation.NONE;
	private TickDotState m_tickDotState;

	public TextRendererDelegate(JLabel owner, MultiTextRenderer.IconRenderStyle iconRenderStyle) {
		m_owner = owner;
		m_iconRenderStyle = iconRenderStyle;
		m_panel.setLayout(new BoxLayout(m_panel, BoxLayout.X_AXIS));
		m_panel.setOpaque(true);
	}

	@Override
	public JPanel panel() {
		return m_panel;
	}

	/** Whether the cell shows text: the renderer's own, or a text field added since the last clear. */
	public boolean hasText() {
		return m_textSet || m_hasText;
	}

	@Override
	public boolean hasCustomFields() {
		// Counts every child, including a dot added by renderTickDot, not only text fields.
		return m_panel.getComponentCount() > 0;
	}

	@Override
	public void clear() {
		// Removes the dot along with the fields; m_textSet and the tick dot state are kept.
		m_panel.removeAll();
		m_hasText = false;
	}

	public void setBorder(Border border) {
		m_panel.setBorder(border);
	}

	/** The renderer's own text, which the renderer's label shows. */
	public void setText(String text) {
		// Null or whitespace-only text counts as none, so "  " gives false.
		m_textSet = text != null && !text.trim().isEmpty();
	}

	public void setBackground(Color background) {
		m_panel.setBackground(background);
	}

	public void setForeground(Color foreground) {
		m_panel.setForeground(foreground);
		// Fields that were already added are recoloured too, not only the panel.
		for (Component field : m_panel.getComponents()) {
			field.setForeground(foreground);
		}
	}

	public int getComponentCount() {
		return m_panel.getComponentCount();
	}

	public Component[] getComponents() {
		return m_panel.getComponents();
	}

	public void setBounds(Rectangle bounds) {
		m_panel.setBounds(bounds);
	}

	public void doLayout() {
		m_panel.doLayout();
	}

	@Override
	public JLabel addText(String text, Icon icon, String iconTip, boolean iconPreviousToText) {
		// NO_ICONS drops both the icon and its tooltip. ICONS_TO_THE_RIGHT puts the text before
		// the icon even when iconPreviousToText is true.
		boolean noIcons = m_iconRenderStyle == MultiTextRenderer.IconRenderStyle.NO_ICONS;
		JLabel field = new JLabel(text, noIcons ? null : icon, SwingConstants.LEADING);
		boolean iconFirst = iconPreviousToText && m_iconRenderStyle != MultiTextRenderer.IconRenderStyle.ICONS_TO_THE_RIGHT;
		// A TRAILING text position puts the icon before the text in reading order.
		field.setHorizontalTextPosition(iconFirst ? SwingConstants.TRAILING : SwingConstants.LEADING);
		// The icon tip becomes the whole label's tooltip, but only when the icon is actually
		// shown.
		if (icon != null && !noIcons) {
			field.setToolTipText(iconTip);
		}
		return addField(field, true);
	}

	@Override
	public JLabel addText(String text, Icon icon, String iconTip) {
		return addText(text, icon, iconTip, true);
	}

	@Override
	public JLabel addText(String text, Icon icon) {
		return addText(text, icon, null, true);
	}

	@Override
	public JLabel addText(String text) {
		return addText(text, null, null, true);
	}

	/** Adds a field of the column's own; a text field counts as text of the cell. */
	public JLabel addField(JLabel field, boolean isText) {
		// The field copies the owner's font and colour once, when it is added; only the delegate's
		// setForeground recolours it later.
		field.setFont(m_owner.getFont());
		field.setForeground(m_owner.getForeground());
		m_panel.add(field);
		// Because this ORs, adding a non-text field never clears text set by an earlier field.
		m_hasText |= isText;
		return field;
	}

	@Override
	public void setTickDotState(Color bgColor, TickDotLocation location, TickDotState tickDotState) {
		m_tickDotBackground = bgColor;
		// Null is normalised to NONE so that later checks need no null test.
		m_tickDotLocation = location == null ? TickDotLocation.NONE : location;
		m_tickDotState = tickDotState;
	}

	@Override
	public boolean hasTickDotState() {
		// A dot needs both a side and a state; a background colour alone draws nothing.
		return m_tickDotLocation != TickDotLocation.NONE && m_tickDotState != null;
	}

	/** Puts the tick dot beside the fields, on the side that the state names. */
	@Override
	public void renderTickDot() {
		if (!hasTickDotState()) {
			return;
		}
		// A new label is made on each call, so call this once per fill, after the fields.
		JLabel dot = new JLabel(new TickDotIcon(tickDotColor()));
		if (m_tickDotLocation == TickDotLocation.LEFT) {
			// Index 0 puts the dot before all fields; any other location appends it.
			m_panel.add(dot, 0);
		} else {
			m_panel.add(dot);
		}
	}

	private Color tickDotColor() {
		// UP and DOWN get fixed green and red. Any other state uses the given background colour,
		// or failing that the owner's foreground.
		if (m_tickDotState == TickDotState.UP) {
			return Color.green.darker();
		}
		if (m_tickDotState == TickDotState.DOWN) {
			return Color.red;
		}
		return m_tickDotBackground != null ? m_tickDotBackground : m_owner.getForeground();
	}

	private static final class TickDotIcon implements Icon {
		private final Color m_color;

		TickDotIcon(Color color) {
			m_color = color;
		}

		@Override
		public void paintIcon(Component c, Graphics g, int x, int y) {
			// Shifted one pixel right to centre the 5-pixel dot in the 7-pixel-wide icon.
			TickDotShape.ORB.paint(g, m_color, x + 1, y, TICK_DOT_SIZE, TICK_DOT_SIZE);
		}

		@Override
		public int getIconWidth() {
			return TICK_DOT_SIZE + 2;
		}

		@Override
		public int getIconHeight() {
			return TICK_DOT_SIZE;
		}
	}
}
