/*
 * Hotkey action that writes a number into the ticker-column cell of the selected main-table row's
 * record and publishes it. It checks the row and its market data, then finds the cell through the
 * displayed market data's record. It sets the parsed argument as the cell value and publishes the
 * change. Every failure inside the try is reported with the same usage hint.
 */
package pelbetec.privatehk;

import java.awt.Component;

import jclient.BaseRow;
import jclient.ClientSession;
import jclient.MarketData;
import jclient.RatingCell;

import jcolumn.Column;
import jcolumn.TickerColumn;

import pelbetec.HotkeyException;

class SimulationMgrClosure5 extends PrivateHotkeyAction {
	final SimulationManager manager;

	SimulationMgrClosure5(SimulationManager manager, String then) {
		super(then);
		this.manager = manager;
	}

	/**
	 *  Sets the cell of the selected row to the number given
	 *  as input, e.g. 0.35 for 35%.
	 */
	@Override
	public void perform(ClientSession session, Component validCE)
			throws HotkeyException {
		BaseRow row = session.mainTable().selectedRow();
		try {
			// This checks marketData, but displayedMarketData is what gets used; the emptiness
			// check on that one happens below.
			if (row == null || row.marketData() == null) {
				output().println("EC or row is null");
				return;
			}
			MarketData ec = row.displayedMarketData();
			// The cell is null when the row has no ticker column or the displayed data is empty.
			// That case is reported as "Record is null".
			RatingCell cell = (Column.hasTickerColumn(row) && !MarketData.isNullOrEmpty(ec)) ?
					ec.record().cell(
							TickerColumn.fieldOf((Object) row)) : null;
			if (RatingCell.isNull(cell)) {
				output().println("Record is null");
				return;
			}
			// The number is stored exactly as typed, so 35% has to be entered as 0.35. A parse
			// failure lands in the catch, which prints the usage hint.
			cell.value().set(Double.parseDouble(argument()));
			// The value is set before publishing, so the published cell already holds the new
			// number.
			cell.publish();
			output().println("Column value updated");
		} catch (Exception e) {
			output().println("Invalid input, Example: " +
					"0.35 for 35%;");
		}
	}
}
