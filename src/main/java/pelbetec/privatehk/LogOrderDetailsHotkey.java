/*
 * Writes one log entry per BTT known to the shared watchdog manager. Each entry gives the BTT's
 * directory name and id, its orders as formatted by OrderFormatter, and its leverage,
 * pending-order and rebalance figures.
 */
package pelbetec.privatehk;

import java.awt.Component;
import java.util.List;

import feature.activityindicator.OrderFormatter;
import feature.pb.data.BttState;
import feature.pb.data.PbData;
import feature.pb.data.WatchdogManager;

import jclient.ClientSession;
import jclient.ClientOrder;

import jutils.AppUtils;

class LogOrderDetailsHotkey extends PrivateHotkeyAction {
  LogOrderDetailsHotkey(SimulationManager manager, String path) { super(path); }

  @Override public void execute(ClientSession session, Component src) {
    boolean testMode = PrivateHotkeyAction.isTestMode();
    WatchdogManager smManager = PbData.getInstance().getServices().getWatchdogManager();
    // Test mode walks every BTT and every order.
    for(BttState btt: smManager.getBtts()) {
      StringBuilder sb=new StringBuilder("BTT: " ).append(getContext().getAccountData().getDirectory().getName(btt.getId())).append("[" ).append(btt.getId()).append("]");
      List<ClientOrder> forceOrders = btt.getOrders();
      // The count precedes the order lines, so two orders read "numberOfOrders=2" followed by two
      // formatted lines.
      sb.append("\n" ).append("numberOfOrders="   ).append(forceOrders.size());
      for(ClientOrder order: forceOrders) {
        sb.append("\n" ).append(OrderFormatter.format(order));
        // Outside test mode the method returns after formatting the first order, before this BTT's
        // entry is logged.
        if (!testMode) return;
      }
      sb.append("\n" ).append("partitionLeverage="        ).append(btt.getPartitionLeverage());
      sb.append("\n" ).append("investmentRuleLeverage="   ).append(btt.getInvestmentRuleLeverage());
      sb.append("\n" ).append("maxLeverageOffsetInPct="   ).append(btt.getMaxLeverageOffsetInPct());
      sb.append("\n" ).append("numberOfPendingOrders="    ).append(btt.getNumberOfPendingOrders());
      sb.append("\n" ).append("nextRebalanceDate="        ).append(btt.getNextRebalanceDate());
      AppUtils.log(sb.toString());
      // Outside test mode, reached only for a BTT with no orders, logging stops after that first
      // entry.
      if (!testMode) return;
    }
  }
}
