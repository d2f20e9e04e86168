/*
 * Shows, for each ladder price, the order type of the working sell orders, read from the row with
 * the buy flag cleared. It renders on the sell side and answers no mouse hotkey.
 */
package norveza.columns;

import jclient.BaseRow;

import ji18n.Language;

import norveza.ClickTraderModel;
import norveza.ClickTraderRow;
import norveza.ClickTraderStatus;
import norveza.columns.renders.Side;

import pelbetec.HotkeyMouseEvent;

/**
 * The order type of the working sell orders at each ladder price.
 */
public class ClickTraderTypeSellColumn extends ClickTraderBaseColumn {

	public ClickTraderTypeSellColumn() {
		super(ClickTraderStatus.TYPE_SELL_ID);
		title = Language.get("Type");
	}

	@Override
	public Side renderKind() {
		return Side.SELL;
	}

	@Override
	protected boolean checkHotkey(ClickTraderModel cfg, ClickTraderRow row, HotkeyMouseEvent event, int columnIndex) {
		return false;
	}

	@Override
	public Object getCellValue(BaseRow row) {
		// A null row gives a blank cell; any other row must be a ClickTraderRow, or the cast
		// fails.
		return row == null ? null : ((ClickTraderRow) row).getOrderType(false);
	}
}
