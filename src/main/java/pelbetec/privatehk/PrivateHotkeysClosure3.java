package pelbetec.privatehk;

import feature.diagnostics.DiagnosticsTool;

import java.awt.Component;

import jclient.ClientSession;

import pelbetec.privatehk.PrivateHotkeys.PrivateHotkeyAction;

class PrivateHotkeysClosure3 extends PrivateHotkeyAction {
   final PrivateHotkeys hotkeys;

   PrivateHotkeysClosure3(PrivateHotkeys hotkeys, String name) {
      super(name);
      this.hotkeys = hotkeys;
   }

   @Override
   public void execute(ClientSession session, Component component) {
      if(PrivateHotkeys.getAccessLevel(this.hotkeys) >= 2) {
         DiagnosticsTool.open();
      }

   }
}
