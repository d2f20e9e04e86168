/*
 * Shows each ladder row's price, formatted through TradeFormatter with that row's market data, on
 * the table's background color, darkened for a highlighted row. It reports Side.NONE and answers
 * false for every mouse hotkey.
 */
package norveza.columns;

import java.awt.Component;

import jclient.BaseRow;

import ji18n.Language;

import jtable.basic.CellRendererContext;

import norveza.ClickTraderModel;
import norveza.ClickTraderRow;
import norveza.ClickTraderTable;
import norveza.columns.renders.Side;

import pelbetec.HotkeyMouseEvent;

import trader.common.TradeFormatter;

/**
 * The price of each ladder row, the axis that the bid and ask columns mirror around.
 */
public class ClickTraderPriceColumn extends ClickTraderBaseColumn {

	public ClickTraderPriceColumn() {
		super(24);
		// The header title is looked up through Language, so it follows the user's language.
		title = Language.get("Price");
	}

	@Override
	public Side renderKind() {
		return Side.NONE;
	}

	@Override
	protected boolean checkHotkey(ClickTraderModel cfg, ClickTraderRow row, HotkeyMouseEvent event, int columnIndex) {
		return false;
	}

	@Override
	public Object getCellValue(BaseRow row) {
		return row == null ? null : TradeFormatter.format(row.getMarketData(), ((ClickTraderRow) row).getPrice());
	}

	@Override
	public void configureRenderer(CellRendererContext context, Object row, Component component,
			boolean selected, boolean focused) {
		// Here row must be a non-null ClickTraderRow; only the background is set, and selection
		// and focus do not change it.
		component.setBackground(((ClickTraderRow) row).isHighlighted() ? ClickTraderTable.BACKGROUND_COLOR.darker() : ClickTraderTable.BACKGROUND_COLOR);
	}
}
