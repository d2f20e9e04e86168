/*
 * Sets up the ladder table on the model's columns, links the model back to it and keeps the hotkey
 * handler that takes clicks on its cells. Row selection and column reordering are turned off.
 */
package norveza;

import java.awt.Color;

import jtable.basic.BasicTable;

/**
 * The click trader's price ladder; clicks on its cells go to its hotkey handler.
 */
public class ClickTraderTable extends BasicTable<ClickTraderRow> {

	/**
	 * Read from the current palette once, when the class loads.
	 */
	public static final Color BACKGROUND_COLOR = veldaren.plaf.PaletteManager.getCurrentPalette().getColor("MosaicUIColors.control");
	public static final Color BID_COLOR = new Color(160, 200, 255);
	/**
	 * Fixed light blue and light red, for use as bid and ask cell colors.
	 */
	public static final Color ASK_COLOR = new Color(255, 170, 170);

	private final ClickTraderHotkeyHandler m_hotkeyHandler;

	public ClickTraderTable(ClickTraderModel model, ClickTraderHotkeyHandler hotkeyHandler) {
		super(model, model.columns().toColumnModel());
		m_hotkeyHandler = hotkeyHandler;
		// Gives the model its back-reference; getTable on the model is null before this.
		model.setTable(this);
		setBackground(BACKGROUND_COLOR);
		// No row selection, so a click marks no row; BaseRenderer likewise never paints the
		// selected look.
		setRowSelectionAllowed(false);
		getTableHeader().setReorderingAllowed(false);
	}

	public ClickTraderHotkeyHandler getHotkeyHandler() {
		return m_hotkeyHandler;
	}
}
