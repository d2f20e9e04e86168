package pelbetec.privatehk;

import java.awt.Component;

import jclient.ClientSession;

import pelbetec.HotkeyAction;
import pelbetec.privatehk.PrivateHotkeys.PrivateHotkeyAction;

class PrivateHotkeysClosure38 extends PrivateHotkeyAction {
   final PrivateHotkeys hotkeys;

   PrivateHotkeysClosure38(PrivateHotkeys hotkeys, String name) {
      super(name);
      this.hotkeys = hotkeys;
   }

   @Override
   public void execute(ClientSession session, Component component) {
      this.app().windows().activate(HotkeyAction.windowFor(component));
   }
}
