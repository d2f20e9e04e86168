/*
 * Adds simulated arrival attributes to the order on the first selected row of the active table.
 * One attribute is an arrival real-time volume parsed from the parameter, and the other is an
 * arrival time from DateTimeParser.now. An empty selection, or a row without a valid order, prints
 * a prompt. The row is refreshed afterwards so the blotter shows the new attributes.
 */
package pelbetec.privatehk;

import feature.blotter.OrderRow;

import norrivio.attribs.blotter.ArrivalRTVolume;
import norrivio.attribs.blotter.ArrivalTime;

import java.awt.Component;

import jclient.BaseRow;
import jclient.ClientOrder;
import jclient.ClientSession;

import jutils.DateTimeParser;

class SimulationMgrClosure66 extends PrivateHotkeyAction {
	SimulationMgrClosure66(SimulationManager manager, String s) {
		super(s);
	}

	@Override
	public void perform(ClientSession session, Component comp) {
		String text = getParameter();

		final BaseRow[] selectedRows = getSession().getActiveTable().getSelectedRows();
		if (selectedRows.length == 0) {
			getOutput().print("Select ticket row in blotter table");
			return;
		}
		final BaseRow selectedRow = selectedRows[0];
		ClientOrder order = selectedRow.getOrder();
		if (ClientOrder.isEmpty(order)) {
			getOutput().print("Select valid ticket row in blotter table");
			return;
		}

		// The parameter text is parsed as the arrival real-time volume.
		norrivio.attribs.blotter.VolumeValue sec = norrivio.attribs.blotter.VolumeValue.parse(text);

		// Each call builds new attribute objects rather than changing ones already on the order.
		norrivio.attribs.blotter.ArrivalRTVolume arrivalRealTimeVolume = new ArrivalRTVolume();
		arrivalRealTimeVolume.setValue(sec);
		// Both attributes go on the order of the first selected row only.
		order.getAttributes().add(arrivalRealTimeVolume);

		norrivio.attribs.blotter.ArrivalTime arrivalTime = new ArrivalTime();
		// ArrivalTime is set to the session's current time.
		arrivalTime.setValue(DateTimeParser.now(getSession()));
		order.getAttributes().add(arrivalTime);

		// The first selected row must be an OrderRow for this cast. Refresh runs after both
		// attributes are added.
		OrderRow orderRow = (OrderRow) selectedRow;
		orderRow.refresh();
	}
}
