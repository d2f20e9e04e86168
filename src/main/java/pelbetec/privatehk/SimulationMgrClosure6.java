/*
 * Sets or clears simulated prices on a tick record of the contract row selected in the active
 * table, using the action's parameter. The row needs both its own and linked market data. When no
 * tick record is found, nothing is set or cleared. Any failure is reported through the output
 * rather than thrown.
 */
package pelbetec.privatehk;

import java.awt.Component;

import jclient.BaseRow;
import jclient.ClientSession;
import jclient.MarketData;
import jclient.record.TickRecord;

import jcolumn.Column;
import jcolumn.TickerColumn;

import pelbetec.HotkeyException;

import jutils.AppUtils;

class SimulationMgrClosure6 extends PrivateHotkeyAction {
	SimulationMgrClosure6(SimulationManager manager, String text) {
		super(text);
	}

	@Override
	public void perform(ClientSession session, Component comp) throws HotkeyException {
		String format = getParameter();
		try {
			BaseRow comp2 = session.getActiveTable().getSelectedRow();
			if (comp2 != null && comp2.getMarketData() != null) {
				MarketData comp3 = comp2 != null ? comp2.getLinkedMarketData() : MarketData.EMPTY;
				// Only contract rows with linked market data are changed; other rows are ignored
				// without a message.
				if (Column.isContractRow(comp2) && !MarketData.isEmpty(comp3)) {
					// The tick record comes from the linked market data, while the price scale
					// used below comes from the row's own market data.
					TickRecord comp5 = comp3.getRecords().getRecord(TickerColumn.getKeepAlivePreference((Object) comp2)).getTickRecord();
					// An empty parameter clears the simulated prices. Otherwise it must be two
					// comma-separated numbers, e.g. "101.5,102", applied with the row's price
					// scale.
					if (comp5 != null) if (AppUtils.isNotEmpty(format)) {
						String[] comp4 = format.split(",");
						// String.split drops trailing empty fields, so "101," gives one field and
						// fails this check, as does "1,2,3".
						if (comp4.length == 2) {
							// A bad number in either field is caught here and reported with the
							// exception message, and no prices are set.
							try {
								comp5.setSimulatedPrices(new generictick.SimulatedPrices(Double.parseDouble(comp4[0]), Double.parseDouble(comp4[1]), comp2.getMarketData().getPriceScale()));
							} catch (Exception e) {
								getOutput().print("Can't parse " + format + ". " + e.getMessage());
							}
						} else getOutput().print("Invalid input: " + format);
					} else comp5.setSimulatedPrices(generictick.SimulatedPrices.NONE);
				}
			}
		} catch (Exception e) {
			// Any failure while reading the selected row is printed as invalid input, not thrown.
			getOutput().print("Invalid input: " + format);
		}
	}
}
