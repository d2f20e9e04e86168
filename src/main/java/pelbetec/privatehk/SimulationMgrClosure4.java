/*
 * Hotkey action that resets two sets of order defaults, keyed "a" and "t", through the settings
 * manager. Each reset is given a status callback. The "a" callback discards its event, while the
 * "t" callback prints a message and then clears and reloads the MIFID preset. The two resets are
 * started back to back, and the preset work runs only when the "t" reset calls back.
 */
package pelbetec.privatehk;

import norrivio.Attributes;

import java.awt.Component;

import feature.mifid.MifidManager;

import jclient.ClientSession;

import jfix.StatusEvent;

import pelbetec.HotkeyException;

import belvalio.OrderDefault;

class SimulationMgrClosure4 extends PrivateHotkeyAction {
   SimulationMgrClosure4(SimulationManager simulationManager, String key) {
      super(key);
      this.manager = simulationManager;
   }

   private final SimulationManager manager;


   @Override
   public void perform(ClientSession session, Component target) throws HotkeyException {
      // The "a" defaults are reset first, and their status event is ignored.
      OrderDefault autoOrder = new OrderDefault(null, null, "a", new Attributes());
      session.getSettingsManager().getOrderDefaults().reset(autoOrder, SimulationMgrClosure4::ignoreEvent);
      OrderDefault tradingOrder = new OrderDefault(null, null, "t", new Attributes());
      // When the "t" reset reports back, the MIFID preset is cleared and then reloaded.
      session.getSettingsManager().getOrderDefaults().reset(tradingOrder, this::resetMifidPreset);
   }

   /**
    * Runs as the callback of the "t" reset; the event's content is never examined.
    */
   private void resetMifidPreset(StatusEvent event) {
      this.getConsole().print("MIFID preset was reset.");
      MifidManager.get(this.getClient()).clearPreset();
      MifidManager.get(this.getClient()).reloadPreset();
   }

   /**
    * No-op callback, so the "a" reset prints nothing to the console.
    */
   private static void ignoreEvent(StatusEvent event) {
   }
}
