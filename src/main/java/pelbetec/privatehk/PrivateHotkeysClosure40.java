package pelbetec.privatehk;

import feature.telemetry.TelemetryManager;

import java.awt.Component;

import jclient.ClientSession;

import pelbetec.privatehk.PrivateHotkeys.PrivateHotkeyAction;

class PrivateHotkeysClosure40 extends PrivateHotkeyAction {
   final PrivateHotkeys hotkeys;

   PrivateHotkeysClosure40(PrivateHotkeys hotkeys, String name) {
      super(name);
      this.hotkeys = hotkeys;
   }

   @Override
   public void execute(ClientSession session, Component component) {
      TelemetryManager.sendReport();
   }
}
