package pelbetec.privatehk;

import java.awt.Component;

import jclient.ClientSession;

import pelbetec.privatehk.PrivateHotkeys.PrivateHotkeyAction;

import jutils.AppUtils;
import jutils.Diagnostics;

import twslaunch.jutils.IDiagnostics;

class PrivateHotkeysClosure49 extends PrivateHotkeyAction {
   final PrivateHotkeys hotkeys;

   PrivateHotkeysClosure49(PrivateHotkeys hotkeys, String name) {
      super(name);
      this.hotkeys = hotkeys;
   }

   @Override
   public void execute(ClientSession session, Component component) {
      IDiagnostics diagnostics = session.services().diagnostics();
      boolean guard = PrivateHotkeyAction.inverseFlowGuard();
      if(guard || diagnostics instanceof Diagnostics) {
         ((Diagnostics)diagnostics).reset();
         AppUtils.info("Resetting diagnostics");
      }

   }
}
