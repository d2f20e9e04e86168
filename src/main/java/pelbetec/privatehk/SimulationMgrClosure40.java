/*
 * Hotkey action that moves the effective time of the selected close-fractional order to one hour
 * after now. It prints the old effective time and builds a time one hour ahead from the client's
 * clock. It sets that time as the order's good-after-time attribute in the instrument's time zone
 * and prints the effective time again. Any other selection only gets a prompt.
 */
package pelbetec.privatehk;

import norrivio.attribs.GoodAfterTimeAttrib;

import java.awt.Component;
import java.util.Calendar;

import jclient.BaseRow;
import jclient.ClientOrder;
import jclient.ClientSession;

import jutils.DateTimeParser;

import lombok.SneakyThrows;

import trader.common.ValidationException;

class SimulationMgrClosure40  extends PrivateHotkeyAction {
   private final SimulationManager manager;
   SimulationMgrClosure40(SimulationManager simulationManager, String key) {
      super(key);
      this.manager = simulationManager;
   }

   @Override
   @SneakyThrows
   public void perform(ClientSession client, Component target) {
      boolean skipIfs = PrivateHotkeyAction.isAltFlow();
      BaseRow feSel = this.getClient().getBlotter().getSelectedRow();
      // With no selected row, oComm stays null and the check below falls through to the prompt.
      ClientOrder oComm = feSel == null ? null : feSel.getOrder();
      // The alt flow returns after reading the selection, without changing the order.
      if (skipIfs) {
         return;
      }
      // Only close-fractional orders are delayed; with no selection or another kind of order, only
      // the prompt is printed.
      if (oComm != null && oComm.isCloseFractional()) {
         DateTimeParser dt = oComm.getDetails().getEffectiveTime();
         if (dt != null) {
            this.getConsole().print("Delay Fractional Order old EFFECTIVETIME " + oComm.getDetails().getEffectiveTime());
         }

         // Move the effective time one hour past now
         dt = DateTimeParser.now(this.getClient());
         this.getConsole().print("Now " + dt.format());
         dt.add(Calendar.HOUR, 1);
         dt.getTime();
         this.getConsole().print("changed " + dt.format());

         try {
            // The good-after time is set in the instrument's time zone. A rejected value is only
            // printed to stderr, and the new-time line still prints.
            oComm.setAttribute(GoodAfterTimeAttrib.class, dt.format(), oComm.getInstrument().getTimeZone());
         } catch (ValidationException e) {
            e.printStackTrace();
         }

         // The effective time is read back from the order details after the attribute change, so
         // this prints whatever that change produced.
         this.getConsole().print("Delay Fractional Order new EFFECTIVETIME " + oComm.getDetails().getEffectiveTime());
      } else {
         this.getConsole().print("Please select a close fractional order");
      }

   }
}
