/*
 * Parses the parameter as an integer restatement reason code and looks up the order in the
 * blotter's selected row. If the order is usable and the code maps to a reason, it appends a
 * restatement entry built from the order's last status entry and then refreshes the order history.
 * Every outcome and every error is printed to the console rather than thrown.
 */
package pelbetec.privatehk;

import java.awt.Component;
import java.util.Vector;

import jclient.BaseRow;
import jclient.ClientOrder;
import jclient.ClientSession;

import jexec.StatusEntry;
import jexec.history.OrderHistoryUpdater;

import jfix.ExecRestatementReason;

import pelbetec.HotkeyException;

import jutils.AppUtils;

class SimulationMgrClosure301 extends PrivateHotkeyAction {
   private final SimulationManager manager;

   SimulationMgrClosure301(SimulationManager simulationManager, String key) {
      super(key);
      this.manager = simulationManager;
   }

   @Override
   public void perform(ClientSession client, Component target) throws HotkeyException {
      // The parameter is read once, and null or empty text takes the else branch with its console
      // message.
      String extRID = this.getParameter();

      boolean valid = AppUtils.isNotEmpty(extRID);
      if (valid) {
         try {
            // Integer.valueOf throws NumberFormatException for non-integer text, which the first
            // catch reports with its own message.
            int extRIDVal = Integer.valueOf(extRID);
            // A null reason from fromCode is treated by the check below the same way as an
            // unusable order.
            ExecRestatementReason reason = ExecRestatementReason.fromCode(extRIDVal);
            ClientOrder destroyedOrder = null;
            // Works on this.getClient() rather than the client argument, and destroyedOrder stays
            // null when no row is selected.
            BaseRow baseRow = this.getClient().getBlotter().getSelectedRow();
            if (baseRow != null) {
               destroyedOrder = this.getClient().getBlotter().getSelectedRow().getOrder();
            }

            // An unusable order and an unknown reason code share one message, and nothing is added
            // in either case.
            if (!ClientOrder.isInvalid(destroyedOrder) && reason != null) {
               Vector baseLifecycleList = destroyedOrder.getStatusHistory();
               // lastElement on an empty history throws NoSuchElementException, which the generic
               // catch prints.
               StatusEntry lastBaseState = baseLifecycleList == null ? null : (StatusEntry)baseLifecycleList.lastElement();
               if (lastBaseState != null) {
                  // The new entry is built from this action, the latest status entry and the
                  // parsed reason.
                  m_blotterEnabled restateData = new m_blotterEnabled(this, lastBaseState, reason);
                  destroyedOrder.getStatusHistory().add(restateData);
                  // Runs after the append, so the history it reads already holds the restatement
                  // entry.
                  OrderHistoryUpdater.update(destroyedOrder);
               }

               // This line prints whenever the order and reason pass the check, even when the
               // history was null and nothing was appended.
               this.getConsole().print("Restatement reason inserted into status report: " + reason);
            } else {
               this.getConsole().print("Order is null or given restatement reason ID is invalid!");
            }
         } catch (NumberFormatException e) {
            // Example: a parameter of abc prints Invalid number format with "abc" quoted.
            this.getConsole().print("Invalid number format: \"" + extRID + "\"! Please give a valid integer.");
         } catch (Exception e) {
            this.getConsole().print("Exception:" + e);
         }
      } else {
         this.getConsole().print("Parameter should not be null!");
      }

   }
}
