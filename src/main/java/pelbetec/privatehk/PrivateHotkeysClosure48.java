package pelbetec.privatehk;

import java.awt.Component;

import jclient.ClientSession;

import pelbetec.privatehk.PrivateHotkeys.PrivateHotkeyAction;

import jutils.health.HealthMonitor;

import twslaunch.jutils.HealthIssue;

class PrivateHotkeysClosure48 extends PrivateHotkeyAction {
   final PrivateHotkeys hotkeys;

   PrivateHotkeysClosure48(PrivateHotkeys hotkeys, String name) {
      super(name);
      this.hotkeys = hotkeys;
   }

   @Override
   public void execute(ClientSession session, Component component) {
      HealthMonitor.trigger(HealthIssue.MANUAL_REQUEST);
   }
}
