package pelbetec.privatehk;

import java.awt.Component;

import jclient.ClientSession;

import pelbetec.privatehk.PrivateHotkeys.PrivateHotkeyAction;

import jutils.AppUtils;

class PrivateHotkeysClosure6 extends PrivateHotkeyAction {
   final PrivateHotkeys hotkeys;

   PrivateHotkeysClosure6(PrivateHotkeys hotkeys, String name) {
      super(name);
      this.hotkeys = hotkeys;
   }

   @Override
   public void execute(ClientSession session, Component component) {
      AppUtils.info("Running GC");
      System.gc();
      long totalMemory = Runtime.getRuntime().totalMemory();
      long usedMegabytes = (totalMemory - Runtime.getRuntime().freeMemory()) / 1048576L;
      AppUtils.info("GC is done, estimated used mem (MB): " + usedMegabytes + " of total: " + totalMemory / 1048576L);
   }
}
