/*
 * Hotkey action that deactivates every order in the order book as one batch through the order
 * manager. It times the call with a StopWatch and logs the elapsed milliseconds and the order
 * count.
 */
package pelbetec.privatehk;

import java.awt.Component;
import java.util.List;

import jclient.ClientSession;

import jutils.AppUtils;
import jutils.StopWatch;

import trader.order.OrderBatchType;

class SimulationMgrClosure149 extends PrivateHotkeyAction {

  final SimulationManager simulationMgr;

  SimulationMgrClosure149(final SimulationManager simulationMgr, final String s) {
    super(s);
    this.simulationMgr = simulationMgr;
  }

  @Override
  public void execute(final ClientSession session, final Component comp) {
    final List orders = getSession().getOrderBook().getOrderList();
    final StopWatch counter = StopWatch.start("deactivate");
    getSession().getOrderManager().processBatch(orders, new DeactivateOrderCallback(this), OrderBatchType.DEACTIVATE);

    AppUtils.info("Batch deactivate:" + counter.elapsed() + " ms for " + orders.size() + " orders");
  }

  /**
   * Gives static access to the session, so code without an instance of this action can reach it.
   */
  static ClientSession currentSession() {
    return getSession();
  }

}
