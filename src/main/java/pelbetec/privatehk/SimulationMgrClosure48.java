/*
 * Hotkey action that refreshes the record of the first selected main-table row. After checking
 * that a row is selected and that it has market data, it starts keep-alive on the record with the
 * AS_IS preference and notifies all observers in every scope.
 */
package pelbetec.privatehk;

import java.awt.Component;

import jclient.BaseRow;
import jclient.ClientSession;
import jclient.IRecObservable;
import jclient.MarketData;
import jclient.record.KeepAlivePreference;

class SimulationMgrClosure48 extends PrivateHotkeyAction {
	final SimulationManager manager;

	SimulationMgrClosure48(SimulationManager manager, String then) {
		super(then);
		this.manager = manager;
	}

	@Override
	public void perform(ClientSession session, Component validCE) {
		BaseRow[] rows = session().mainTable().selectedRows();
		if (rows.length == 0) {
			output().println("Select valid row in main table");
			return;
		}
		// At least one row must be selected, and only the first selected row is used.
		MarketData ec = rows[0].marketData();
		if (MarketData.isNullOrEmpty(ec)) {
			output().println("Select valid row in main table");
			return;
		}
		// Keep-alive is started before the observers are notified, so the notification goes out
		// after the record is kept alive.
		ec.record().keepAlive(
				KeepAlivePreference.AS_IS).start();
		ec.record().notifyObservers(
				IRecObservable.Scope.ALL,
				IRecObservable.ObserverType.ALL);
	}
}
