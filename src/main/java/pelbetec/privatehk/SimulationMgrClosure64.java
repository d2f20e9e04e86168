/*
 * Stamps a new exchange trading status on the first selected contract in the active table and then
 * tells the record's listeners. The status code comes from the parameter, or is 255 when the
 * parameter is empty. It is paired with the current time and a fixed third value of 1, and the
 * result is echoed with the contract's description.
 */
package pelbetec.privatehk;

import java.awt.Component;

import jclient.BaseRow;
import jclient.ClientSession;
import jclient.MarketData;
import jclient.record.KeepAlivePreference;
import jclient.record.TickRecord;

import jutils.AppUtils;

class SimulationMgrClosure64 extends PrivateHotkeyAction {
	SimulationMgrClosure64(SimulationManager manager, String text) {
		super(text);
	}

	@Override
	public void perform(ClientSession session, Component comp) {
		String paramStr = getParameter();

		final BaseRow[] selectedRows = getSession().getActiveTable().getSelectedRows();
		if (selectedRows.length == 0) {
			getOutput().print("Select valid row in main table");
			return;
		}
		// Only the first selected row is used.
		MarketData contract = selectedRows[0].getMarketData();
		if (MarketData.isEmpty(contract)) {
			getOutput().print("Select valid row in main table");
			return;
		}

		final int status;
		// An empty parameter sets status 255; other text goes through AppUtils.toInt.
		if (AppUtils.isEmpty(paramStr)) status = 255;
		else status = AppUtils.toInt(paramStr);

		// This record is fetched with KeepAlivePreference.AS_IS rather than a preference taken
		// from the row.
		TickRecord refdata = contract.getRecords().getRecord(KeepAlivePreference.AS_IS).getTickRecord();

		// The status is stamped in whole seconds, e.g. 12345678 ms becomes 12345.
		generictick.TradingStatus bindState = new generictick.TradingStatus(status, (int) (System.currentTimeMillis() / 1000L), 1);
		refdata.setTradingStatus(bindState);

		// Listeners are notified only after the new status is stored.
		contract.getRecords().fireUpdate();

		getOutput().print("ExchangeTradingStatus " + status + " is set for " + contract.getDescription());
	}
}
