/*
 * Shares two side colors and a helper that applies them to a renderer according to the FIX side
 * code.
 */
package jcolumn;

import java.awt.Color;
import java.awt.Component;

/**
 * The action (buy or sell side) column of orders and trades; its side colors are shared by the
 * columns that show a side.
 */
public class ActionColumn extends Column {

	public static final Color BUY_COLOR = new Color(0, 80, 200);
	public static final Color SELL_COLOR = new Color(200, 0, 0);

	public ActionColumn(int id, int fieldId) {
		super(id, fieldId, ColumnConfig.DEFAULT);
	}

	/** Colors the text of a FIX side: buy blue, the sells red; other sides keep their color. */
	public static void applySideColors(Component renderer, char fixSide) {
		switch (fixSide) {
		case '1':
		case '3':
			renderer.setForeground(BUY_COLOR);
			break;
		case '2':
		case '4':
		case '5':
		case '6':
			renderer.setForeground(SELL_COLOR);
			break;
		// Any other code leaves the renderer's current foreground, so a reused renderer keeps
		// whatever color it last had unless the caller resets it first.
		default:
			break;
		}
	}
}
