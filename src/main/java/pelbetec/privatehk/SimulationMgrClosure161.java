/*
 * Applies a conid from the hotkey argument to the order that SelectionUtils finds for the
 * component, and does nothing when no order is found. A failed integer parse shows a message that
 * quotes the entered text.
 */
package pelbetec.privatehk;

import norrivio.attribs.ParentRTHAttrib;

import java.awt.Component;

import jclient.ClientSession;
import jclient.ClientOrder;

import pelbetec.selection.SelectionUtils;

import jutils.AppUtils;

class SimulationMgrClosure161 extends PrivateHotkeyAction {
	SimulationMgrClosure161(final SimulationManager simulationManager, final String text) {
		super(text);
	}

	@Override
	public void execute(final ClientSession clientSession, final Component component) {
		final String text = this.getArgument();
		final boolean useTargetProgBtn = PrivateHotkeyAction.isActive();
		final ClientOrder order = SelectionUtils.orderFor(component);
		if (order != null) {
			try {
				int conid = Integer.MAX_VALUE;
				final boolean hasConid = AppUtils.isNotEmpty(text);
				if (useTargetProgBtn && hasConid) {
					conid = Integer.parseInt(text);
				}
				// With isActive and "123", conid 123 is set and the method returns. With "-5", no
				// conid is set and ParentRTHAttrib is removed. An empty argument keeps
				// Integer.MAX_VALUE, and when inactive it sets MAX_VALUE and then also removes
				// ParentRTHAttrib.
				if (!useTargetProgBtn || conid >= 0) {
					order.attributes().setConid(conid);
					if (useTargetProgBtn) {
						return;
					}
				}
				order.attributes().remove(ParentRTHAttrib.class);
			} catch (Exception ex) {
				AppUtils.showMessage(component, "Could not parse the conid entered [" + text + "]");
			}
		}
	}
}
