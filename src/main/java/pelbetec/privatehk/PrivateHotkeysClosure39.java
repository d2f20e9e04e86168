package pelbetec.privatehk;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Window;

import jclient.ClientSession;

import pelbetec.privatehk.PrivateHotkeys.PrivateHotkeyAction;

import jutils.AppUtils;

class PrivateHotkeysClosure39 extends PrivateHotkeyAction {
   final PrivateHotkeys hotkeys;

   PrivateHotkeysClosure39(PrivateHotkeys hotkeys, String name) {
      super(name);
      this.hotkeys = hotkeys;
   }

   private void log(String text) {
      AppUtils.trace("Hotkey: " + text);
   }

   @Override
   public void execute(ClientSession session, Component component) {
      this.log("Starting windows analysis action...");
      boolean guard = PrivateHotkeyAction.flowGuard();
      boolean found = false;
      Window[] windows = Window.getWindows();
      int index = 0;

      // Brings the first focused modal dialog to the front
      while(guard && index < windows.length) {
         if(found) {
            break;
         }

         if(windows[index] instanceof Dialog) {
            Dialog dialog = (Dialog)windows[index];
            this.log("dialog.getTitle(): " + dialog.getTitle());
            this.log("dialog.isFocused(): " + dialog.isFocused());
            if(dialog.isFocused()) {
               if(dialog.isModal()) {
                  this.log("executing dialog.toFront()");
                  dialog.toFront();
                  found = true;
               }
            }
         }

         ++index;
      }

      if(!found) {
         this.log("Windows and Frames have been analyzed and no focus owner has been found");
      }

      this.log("Finishing windows analysis action...");
   }
}
