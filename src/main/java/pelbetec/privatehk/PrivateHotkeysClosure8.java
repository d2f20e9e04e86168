package pelbetec.privatehk;

import java.awt.Component;

import jclient.ClientSession;

import jconnection.service.FarmName;

import pelbetec.privatehk.PrivateHotkeys.PrivateHotkeyAction;

import jutils.AppUtils;

class PrivateHotkeysClosure8 extends PrivateHotkeyAction {
   final PrivateHotkeys hotkeys;

   PrivateHotkeysClosure8(PrivateHotkeys hotkeys, String name) {
      super(name);
      this.hotkeys = hotkeys;
   }

   @Override
   public void execute(ClientSession session, Component component) {
      boolean guard = PrivateHotkeyAction.inverseFlowGuard();
      String message = "<farm name>";
      String farm = AppUtils.prompt(session.mainFrame(), "Request routing from farm", message);
      if(!guard) {
         if(AppUtils.areEqual(message, farm) || AppUtils.isEmpty(farm)) {
            message = "Farm name not specified";
         } else {
            FarmName farmName = new FarmName(farm.trim());
            if(session.connections().farms().primaryFarms().requestRouting(farmName)) {
               return;
            }

            if(session.connections().farms().secondaryFarms().requestRouting(farmName)) {
               return;
            }

            AppUtils.showMessage(session.mainFrame(), "Active farm connection not found for farm:" + farm);
            return;
         }
      }

      AppUtils.trace(message);
   }
}
