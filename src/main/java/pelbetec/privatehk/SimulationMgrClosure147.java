/*
 * Hotkey action that marks every working order in the order book as dirty and updated and fires
 * its change notification. Orders that are not working are left untouched.
 */
package pelbetec.privatehk;

import java.awt.Component;

import jclient.ClientSession;
import jclient.ClientOrder;

class SimulationMgrClosure147 extends PrivateHotkeyAction {

  final SimulationManager simulationMgr;

  SimulationMgrClosure147(final SimulationManager simulationMgr, final String s) {
    super(s);
    this.simulationMgr = simulationMgr;
  }

  @Override
  public void execute(final ClientSession session, final Component comp) {
    final ClientOrder[] list = getSession().getOrderBook().getOrders();

    for (final ClientOrder order : list) {
      if (order.isWorking()) {
        order.getDetails().setDirty(true);
        order.setUpdated(true);
        // The notification comes after both flags are set, so listeners see the updated state.
        order.notifyChanged();
      }
    }

    getApplication().log("DONE");
  }

}
