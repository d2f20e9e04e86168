package pelbetec.privatehk;

import java.awt.Component;

import jclient.ClientSession;

import jconnection.Connection;

import jfix.FixMessage;

import jutils.AppUtils;

class SimulationMgrClosure35 extends PrivateHotkeyAction {
   private final SimulationManager manager;

   SimulationMgrClosure35(SimulationManager simulationManager, String key) {
      super(key);
      this.manager = simulationManager;
   }

   @Override
   public void perform(ClientSession client, Component target) {
      String accIds = this.getParameter();
      boolean skipIfs = !PrivateHotkeyAction.isMainFlow();
      this.getConsole().print("Send BBTV token response: " + accIds);
      if (!skipIfs && AppUtils.isEmpty(accIds)) {
         return;
      }
      String[] items = accIds.split(",");

      String reqId = items.length > 0 ? items[0] : null;
      String status = items.length > 1 ? items[1] : null;
      String time = items.length > 2 ? items[2] : null;
      String msg = "";
      int token;
      // Build a SOH-separated message; a missing time defaults to five hours from now, in seconds
      if ("OK".equalsIgnoreCase(status)) {
         token = 8110;
         msg = "6040=173\u00016556=" + reqId + '\u0001' + token + "=" + "tDIzGCAcVuJVwLUVmrLd1ok3DcTNduvAp2IOsYfV+4xIzoqpIRcD6IWg3e5TNDks1uAm4YY06hM22jFSpn3k63GhlnPAoIidsuuh" + '\u0001';
      } else if ("ERROR".equalsIgnoreCase(status)) {
         token = 8110;
         long currentTime = System.currentTimeMillis();
         if (AppUtils.isEmpty(time)) {
            currentTime = (currentTime + 18000000L) / 1000L;
            time = String.valueOf(currentTime);
         }

         msg = "6040=173\u00016556=" + reqId + '\u0001' + token + "=ids:200,201;next_free_time:" + time + '\u0001';
      } else if ("ERROR_NO_IDs".equalsIgnoreCase(status)) {
         token = 8110;
         msg = "6040=173\u00016556=" + reqId + '\u0001' + token + "=next_free_time:" + '\u0001';
      } else if ("ERROR_BETA".equalsIgnoreCase(status)) {
         token = 8110;
         long currentTime = System.currentTimeMillis();
         if (AppUtils.isEmpty(time)) {
            currentTime = (currentTime + 18000000L) / 1000L;
            time = String.valueOf(currentTime);
         }

         msg = "6040=173\u00016556=" + reqId + '\u0001' + 8112 + "=" + String.valueOf(3600) + '\u0001' + token + "=ids:200,201;next_free_time:" + time + '\u0001';
      } else if ("ERROR_APP".equalsIgnoreCase(status)) {
         token = 8110;
         long currentTime = System.currentTimeMillis();
         if (AppUtils.isEmpty(time)) {
            currentTime = (currentTime + 18000000L) / 1000L;
            time = String.valueOf(currentTime);
         }

         msg = "6040=173\u00016556=" + reqId + '\u0001' + token + "=ids:FINISHAPP;next_free_time:" + time + '\u0001';
      } else if ("ERROR_CC".equalsIgnoreCase(status)) {
         token = 8110;
         long currentTime = System.currentTimeMillis();
         if (AppUtils.isEmpty(time)) {
            currentTime = (currentTime + 18000000L) / 1000L;
            time = String.valueOf(currentTime);
         }

         msg = "6040=173\u00016556=BBTV.1\u00018110=ids:200,201,FINISHAPP;next_free_time:" + time + '\u0001';
      }

      FixMessage msgxxxx = new FixMessage(1, msg);
      int msgType = Integer.parseInt(msgxxxx.getField(6040));
      Connection orderConnection = ClientSession.getInstance().getConnection();
      if (skipIfs || orderConnection.hasHandler(msgType)) {
         orderConnection.handle(msgType, msgxxxx);
      }

   }
}
