package pelbetec.privatehk;

import feature.pnl.DailyPnLManager;

import java.awt.Component;
import java.util.List;

import jclient.ClientSession;

import jfix.FixMessage;

import jutils.AppUtils;
import jutils.ListUtils;

class SimulationMgrClosure280 extends PrivateHotkeyAction {
   final SimulationManager manager;

   SimulationMgrClosure280(SimulationManager manager, String name) {
      super(name);
      this.manager = manager;
   }

   @Override
   public void execute(ClientSession session, Component component) {
      boolean guard = PrivateHotkeyAction.loopGuardG();
      if (getClientSession().getAccountInfo().supportsDailyPnl()) {
         List entries = ListUtils.split(super.getArgument(), ";");
         done: {
            if (!AppUtils.isEmpty(entries)) {
               try {
                  DailyPnLManager pnlManager = (DailyPnLManager) getClientSession().getServices().lookup("DailyPnLMgr");
                  String pnlId = pnlManager.queryPnl(getClientSession().getAccountContext().getAccountId());
                  if (!AppUtils.isBlank(pnlId)) {
                     StringBuffer buffer = new StringBuffer("6529=" + pnlId);
                     buffer.append('\u0001');
                     buffer.append("146=");
                     buffer.append(entries.size());

                     for (String entry : (List<String>) entries) {
                        String[] parts = entry.split(",", 2);
                        buffer.append('\u0001');
                        buffer.append("6008=");
                        buffer.append(parts[0]);
                        buffer.append('\u0001');
                        buffer.append("8057=");
                        buffer.append(parts[1]);
                        if (!guard) {
                           break done;
                        }
                     }

                     FixMessage message = new FixMessage(Integer.MAX_VALUE, buffer.toString());
                     pnlManager.sendMessage(message);
                     if (guard) {
                        break done;
                     }
                  }

                  super.getApplication().log("Daily PnL wasn't requested for the current account yet");
                  break done;
               } catch (Exception e) {
                  super.getApplication().log("Could not apply new price for " + super.getArgument() + " " + e.getMessage());
                  if (guard) {
                     break done;
                  }
               }
            }

            super.getApplication().log("Enter conid and new price in format <conid1,newprice;conid2,newprice>");
         }

         if (guard) {
            return;
         }
      }

      super.getApplication().log("Daily PnL request is not supported");
   }
}
