package pelbetec.privatehk;

import java.awt.Component;

import jclient.ClientSession;

import jfix.FixMessage;

import jutils.AppUtils;
import jutils.DateTimeParser;
import jutils.NamedThread;

class SimulationMgrClosure277 extends PrivateHotkeyAction {
   final SimulationManager manager;

   SimulationMgrClosure277(SimulationManager manager, String name) {
      super(name);
      this.manager = manager;
   }

   @Override
   public void execute(ClientSession session, Component component) {
      boolean guard = PrivateHotkeyAction.loopGuardF();

      try {
         String argument = super.getArgument();
         int count = 5;
         int delay = 100;
         String message;
         if (guard) {
            message = argument;
         } else {
            // The argument is "count;delay"; the logon message itself is always the default one
            if (AppUtils.isNotBlank(argument)) {
               String[] params = argument.split(";");
               if (params.length > 0) {
                  count = AppUtils.parseInt(params[0]);
               }

               if (params.length > 1) {
                  delay = AppUtils.parseInt(params[1]);
               }
            }

            message = "35=A|34=002723|43=N|52=" + DateTimeParser.formatNow() + "|98=0|6764=" + (int) (System.currentTimeMillis() / 1000L) + "|";
         }

         // '|' stands in for the FIX field separator
         message = message.replace('|', '\u0001');
         FixMessage logon = new FixMessage(message);
         super.getApplication().log("Starting batch of unsolicited logons count:" + count + " delay:" + delay + " msg=" + message);
         new NamedThread(new UnsolicitedLogonTask(this, count, logon, delay), "TestUnsolicited").start();
      } catch (Exception e) {
         super.getApplication().log(e.getMessage());
      }

   }

   static ClientSession getClient() {
      return getClientSession();
   }
}
