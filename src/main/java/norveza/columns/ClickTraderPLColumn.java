/*
 * Shows, for each ladder price, what the view's position would gain or lose there relative to its
 * average cost. The view calls setPosition with the multiplied position and the average cost, and
 * each cell applies them to its row's price. The column is blank with no position, and clicks in
 * it do nothing.
 */
package norveza.columns;

import jclient.BaseRow;

import ji18n.Language;

import norveza.ClickTraderModel;
import norveza.ClickTraderRow;
import norveza.columns.renders.Side;

import pelbetec.HotkeyMouseEvent;

/**
 * The profit or loss of the view's position if it were closed at each ladder price.
 */
public class ClickTraderPLColumn extends ClickTraderBaseColumn {

	private double m_position;
	private double m_averageCost;

	public ClickTraderPLColumn() {
		super(536);
		title = Language.get("P&L");
	}

	/** The position and its average cost that the P&L is reckoned from. */
	public void setPosition(double position, double averageCost) {
		m_position = position;
		m_averageCost = averageCost;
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
		// Without a position every cell is blank.
		if (row == null || m_position == 0) {
			return null;
		}
		// Price 10.50, average cost 10.00 and position 200 give "100.00". A short position turns
		// this negative above cost. String.format follows the default locale for the decimal mark.
		return String.format("%.2f", (((ClickTraderRow) row).getPrice() - m_averageCost) * m_position);
	}
}
