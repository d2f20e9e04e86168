/*
 * Sets a simulated last price and a price step on the market rows selected in the active window's
 * table, then notifies observers of each changed record. execute parses the hotkey argument, gets
 * the table through getSelectedTable, and walks the selected rows. For each MarketRowData whose
 * market data SimulatedTicks supports, it writes the quote and logs the change through
 * logLastPriceSet. Any exception, including a failed number parse, is caught and logged at info
 * level rather than thrown.
 */
package pelbetec.privatehk;

import generictick.SimulatedTicks;

import java.awt.Component;

import jclient.CustomTable;
import jclient.IRecObservable;
import jclient.MarketData;
import jclient.ClientSession;
import jclient.BaseRow;
import jclient.MarketRowData;
import jclient.record.KeepAlivePreference;

import jtable.basic.BaseTable;

import jutils.AppUtils;

class SimulationMgrClosure160 extends PrivateHotkeyAction {
	SimulationMgrClosure160(final SimulationManager simulationManager, final String text) {
		super(text);
	}

	@Override
	public void execute(final ClientSession clientSession, final Component component) {
		final boolean useTargetProgBtn = PrivateHotkeyAction.isActive();
		try {
			// hasPrice is true when exactly one of "argument empty" and isActive holds, so when
			// isActive is true it means a non-empty argument. For example, isActive with "12.5"
			// gives price 12.5 and step 0.01, while isActive with an empty argument leaves both at
			// Double.MAX_VALUE.
			final boolean hasPrice = AppUtils.isEmpty(this.getArgument()) ^ useTargetProgBtn;
			final double price = hasPrice ? Double.parseDouble(this.getArgument()) : Double.MAX_VALUE;
			final double step = hasPrice ? 0.01 : Double.MAX_VALUE;
			final CustomTable selectedTable = this.getSelectedTable(clientSession);
			// A null table only comes back when isActive is true and the window's table is not a
			// CustomTable, and in that case the method leaves without logging.
			if (useTargetProgBtn && selectedTable == null) {
				return;
			}
			final int[] selectedRows = selectedTable.getSelectedRows();
			for (int i = 0; i < selectedRows.length; ++i) {
				final BaseRow row = selectedTable.page().rowAt(selectedRows[i]);
				// When isActive is false, the loop leaves on the first selected row before any
				// quote is written.
				if (!useTargetProgBtn) {
					return;
				}
				if (row instanceof MarketRowData) {
					final MarketData marketData = row.marketData();
					if (SimulatedTicks.supports(marketData)) {
						row.marketData().record().snapshot(KeepAlivePreference.AS_IS).quote().setLast(price);
						row.marketData().record().snapshot(KeepAlivePreference.AS_IS).quote().setStep(step);
						// Observers are notified once, after both price and step are set, so they
						// see the two values together.
						row.marketData().record().notifyObservers(IRecObservable.Scope.ALL, IRecObservable.ObserverType.REGULAR);
						this.logLastPriceSet(price, row);
					}
				}
			}
		} catch (Exception ex) {
			this.log().info("simulation error: " + ex.getMessage());
		}
	}

	private CustomTable getSelectedTable(final ClientSession clientSession) {
		final boolean useTargetProgBtn = PrivateHotkeyAction.isActive();
		// The table is found from the window id of the current session's active context, not from
		// the component passed to execute.
		final BaseTable table = clientSession.windows().byId(this.currentSession().activeContext().windowId()).table();
		if (useTargetProgBtn && !(table instanceof CustomTable)) {
			return null;
		}
		// When isActive is false the cast is always tried, and a table that is not a CustomTable
		// raises ClassCastException, which execute catches and logs.
		return (CustomTable) table;
	}

	private void logLastPriceSet(final double price, final BaseRow baseRow) {
		this.log().info("Setting last price to " + price + " for " + baseRow.marketData().symbol());
	}
}
