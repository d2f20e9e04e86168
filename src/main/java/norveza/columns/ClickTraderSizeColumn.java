/*
 * Base for the ladder's size columns: subclasses supply the four colors and the cell value. A cell
 * is drawn in the highlight colors exactly when its value is non-null, and in the normal colors
 * otherwise; no mouse hotkey applies.
 */
package norveza.columns;

import java.awt.Color;
import java.awt.Component;

import jtable.basic.CellRendererContext;

import norveza.ClickTraderModel;
import norveza.ClickTraderRow;

import pelbetec.HotkeyMouseEvent;

/**
 * A size column of the ladder: a row with size on its side takes the side's highlight colors.
 */
public abstract class ClickTraderSizeColumn extends ClickTraderBaseColumn {

	protected ClickTraderSizeColumn(int id) {
		super(id);
	}

	protected abstract Color getHighlightBackground();

	protected abstract Color getHighlightForeground();

	protected abstract Color getNormalBackground();

	protected abstract Color getNormalForeground();

	@Override
	protected boolean checkHotkey(ClickTraderModel cfg, ClickTraderRow row, HotkeyMouseEvent event, int columnIndex) {
		return false;
	}

	@Override
	public void configureRenderer(CellRendererContext context, Object row, Component component,
			boolean selected, boolean focused) {
		// The highlight follows the value, so a subclass keeps an empty cell in normal colors by
		// returning null for it.
		boolean highlighted = getCellValue((ClickTraderRow) row) != null;
		component.setBackground(highlighted ? getHighlightBackground() : getNormalBackground());
		// Both colors are set on every call because Swing reuses one renderer component across
		// cells, so an unset color would carry over.
		component.setForeground(highlighted ? getHighlightForeground() : getNormalForeground());
	}
}
