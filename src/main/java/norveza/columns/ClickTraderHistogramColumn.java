/*
 * Shows the volume the controller set on each ladder row, with title "Volume". The cell is left
 * empty where nothing traded, and clicks in the column do nothing.
 */
package norveza.columns;

import jclient.BaseRow;

import ji18n.Language;

import norveza.ClickTraderModel;
import norveza.ClickTraderRow;
import norveza.columns.renders.Side;

import pelbetec.HotkeyMouseEvent;

/**
 * The volume traded at each ladder price.
 */
public class ClickTraderHistogramColumn extends ClickTraderBaseColumn {

	public ClickTraderHistogramColumn() {
		super(535);
		title = Language.get("Volume");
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
		// A null row counts as no volume.
		long volume = row == null ? 0 : ((ClickTraderRow) row).getVolume();
		// Zero gives a blank cell rather than "0".
		return volume > 0 ? String.valueOf(volume) : null;
	}
}
