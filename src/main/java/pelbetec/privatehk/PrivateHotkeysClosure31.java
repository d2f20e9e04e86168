package pelbetec.privatehk;

import java.awt.Component;

import jclient.ClientSession;
import jclient.status.StatusMonitor;

import pelbetec.privatehk.PrivateHotkeys.PrivateHotkeyAction;

class PrivateHotkeysClosure31 extends PrivateHotkeyAction {
   final PrivateHotkeys hotkeys;

   PrivateHotkeysClosure31(PrivateHotkeys hotkeys, String name) {
      super(name);
      this.hotkeys = hotkeys;
   }

   @Override
   public void execute(ClientSession session, Component component) {
      StatusMonitor.showAll();
   }
}
