/*
 * Splits the hotkey argument on semicolons into a data file name, a feed mode, start and end
 * message markers and an optional pace. It hands these to a DeepDataFeedTask that runs on a
 * background thread named FeedSEHKDeepData. An argument that doesn't fit only logs the expected
 * parameter format, and so does every run where the guard flag is set.
 */
package pelbetec.privatehk;

import java.awt.Component;

import jclient.ClientSession;

import jutils.AppUtils;
import jutils.NamedThread;

class SimulationMgrClosure278 extends PrivateHotkeyAction {
   final SimulationManager manager;

   SimulationMgrClosure278(SimulationManager manager, String name) {
      super(name);
      this.manager = manager;
   }

   @Override
   public void execute(ClientSession session, Component component) {
      boolean guard = PrivateHotkeyAction.loopGuardF();

      try {
         if (!guard && !AppUtils.isBlank(super.getArgument())) {
            String[] params = super.getArgument().split(";");
            if (params.length >= 4) {
               params = super.getArgument().split(";");
               String fileName = params[0];
               // Any second field other than "tws" (case-insensitive) selects the other mode,
               // whose markers get a "Message: " prefix; for example, "feed.txt;proxy;12;40"
               // yields the markers "Message: 12" and "Message: 40".
               boolean tws = "tws".equalsIgnoreCase(params[1]);
               String startMessage;
               String endMessage;
               if (tws) {
                  startMessage = params[2];
               } else {
                  startMessage = "Message: " + params[2];
               }

               if (tws) {
                  endMessage = params[3];
               } else {
                  endMessage = "Message: " + params[3];
               }

               // The fifth field is optional; without it the task is paced at 1000 ms.
               int paceInMs = params.length > 4 ? AppUtils.parseInt(params[4]) : 1000;
               new NamedThread(new DeepDataFeedTask(this, fileName, tws, startMessage, endMessage, paceInMs), "FeedSEHKDeepData").start();
               return;
            }
         }

         super.getApplication().log("Params: filename;tws|proxy;startMessageNum;endMessageNum;paceInMs");
      } catch (Exception e) {
         super.getApplication().log(e.getMessage());
      }

   }
}
