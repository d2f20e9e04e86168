package pelbetec.privatehk;

import java.awt.Component;

import jclient.ClientSession;

import pelbetec.HotkeyException;
import pelbetec.privatehk.PrivateHotkeys.PrivateHotkeyAction;

import twslaunch.jutils.ArrayChecks;

class PrivateHotkeysClosure41 extends PrivateHotkeyAction {
   final PrivateHotkeys hotkeys;

   PrivateHotkeysClosure41(PrivateHotkeys hotkeys, String name) {
      super(name);
      this.hotkeys = hotkeys;
   }

   @Override
   public void execute(ClientSession session, Component component) throws HotkeyException {
      boolean guard = PrivateHotkeyAction.inverseFlowGuard();
      boolean enabled = ArrayChecks.enabled;
      if(!guard) {
         if(enabled) {
            enabled = false;
         } else {
            enabled = true;
         }
      }

      ArrayChecks.enabled = enabled;
   }
}
