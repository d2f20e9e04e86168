/*
 * Shows, for each ladder price, the total size of the working buy orders as text, or nothing when
 * there is none. It renders on the buy side and answers no mouse hotkey.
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
 * The size of the working buy orders at each ladder price.
 */
public class ClickTraderStatusBuyColumn extends ClickTraderBaseColumn {

	public ClickTraderStatusBuyColumn() {
		super(ClickTraderStatus.STATUS_BUY_ID);
		title = Language.get("Status");
	}

	@Override
	public Side renderKind() {
		return Side.BUY;
	}

	@Override
	protected boolean checkHotkey(ClickTraderModel cfg, ClickTraderRow row, HotkeyMouseEvent event, int columnIndex) {
		return false;
	}

	@Override
	public Object getCellValue(BaseRow row) {
		int size = row == null ? 0 : ((ClickTraderRow) row).getWorking(true);
		// Zero or negative size, and a null row, give null, so the cell stays blank; 300 working
		// becomes "300".
		return size > 0 ? String.valueOf(size) : null;
	}
}
