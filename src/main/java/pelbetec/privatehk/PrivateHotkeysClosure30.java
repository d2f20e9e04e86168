package pelbetec.privatehk;

import java.awt.Component;

import jclient.ClientSession;

import pelbetec.privatehk.PrivateHotkeys.PrivateHotkeyAction;

import jutils.AppUtils;

class PrivateHotkeysClosure30 extends PrivateHotkeyAction {
   final PrivateHotkeys hotkeys;

   PrivateHotkeysClosure30(PrivateHotkeys hotkeys, String name) {
      super(name);
      this.hotkeys = hotkeys;
   }

   @Override
   public void execute(ClientSession session, Component component) {
      AppUtils.print("" + session.connection().stats().summary());
   }
}
