package pelbetec.privatehk;

import java.awt.Component;

import jclient.ClientSession;

import pelbetec.privatehk.PrivateHotkeys.PrivateHotkeyAction;

import jutils.NamedThread;

class PrivateHotkeysClosure46 extends PrivateHotkeyAction {
   private boolean m_enabled = true;
   final PrivateHotkeys hotkeys;

   PrivateHotkeysClosure46(PrivateHotkeys hotkeys, String name) {
      super(name);
      this.hotkeys = hotkeys;
   }

   @Override
   public void execute(ClientSession session, Component component) {
      boolean guard = PrivateHotkeyAction.inverseFlowGuard();
      if(this.app().isLoggedIn()) {
         boolean enabled = this.m_enabled;
         if(!guard) {
            if(enabled) {
               enabled = false;
            } else {
               enabled = true;
            }
         }

         this.m_enabled = enabled;
         (new NamedThread(new Guard(this, session), "Toggle-MktData")).start();
      }
   }

   static boolean isEnabled(PrivateHotkeysClosure46 closure) {
      return closure.m_enabled;
   }
}
