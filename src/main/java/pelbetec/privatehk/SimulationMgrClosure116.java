/*
 * Hotkey action that loads or saves the routing text for one data service as a file in the
 * settings directory. The argument is split into a command letter, folded to upper case, and a
 * service name, folded to lower case. The service name picks both the file name and the
 * ServiceType used with the controller's RoutingManager. Loading reads the file and passes the
 * text to loadRouting together with the value 30000; saving writes the text returned by
 * getRouting. Input that fails the form check ends with an example usage message.
 */
package pelbetec.privatehk;

import java.awt.Component;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

import jclient.ClientSession;

import jconnection.service.ServiceType;

import jutils.AppUtils;

class SimulationMgrClosure116 extends PrivateHotkeyAction {
   final SimulationManager this$0;

   SimulationMgrClosure116(SimulationManager this$0, String name) {
      super(name);
      this.this$0 = this$0;
   }

   @Override
   public void execute(ClientSession session, Component component) {
      // Trimming happens before the colon search, so leading spaces cannot push the colon past
      // index 1.
      String input = AppUtils.normalize(this.getArgument().trim());
      boolean bypassed = PrivateHotkeyAction.isBypassed();
      // 58 is the character code of ':'.
      int colon = input.indexOf(58);
      // expected form: a command letter, a colon and the service name
      boolean wellFormed;
      if (!bypassed) {
         // Normal rule: one command letter, a colon at index 1 and at least two more characters,
         // e.g. "L:md" passes and "L:m" does not.
         wellFormed = colon == 1 && input.length() > 3;
      } else {
         // When bypassed, any colon after index 1 is accepted.
         wellFormed = colon > 1;
      }

      if (wellFormed) {
         // The service name starts right after the colon, e.g. "s:HMDS1" gives command "S" and
         // service "hmds1".
         String command = input.substring(0, 1).toUpperCase();
         String service = input.substring(2).toLowerCase();
         // The settings directory is joined without a separator, e.g. service "md1" gives the
         // directory followed by "md1.routing.txt".
         String path = this.getController().getConfig().getSettingsDirectory() + service + ".routing.txt";
         // Any service not starting with "md" uses historical data.
         ServiceType type = service.startsWith("md") ? ServiceType.MARKET_DATA : ServiceType.HISTORICAL_DATA;
         boolean matched = service.startsWith("md");
         if (!bypassed) {
            if (!matched) {
               // Names starting with "hmds" pass and map to HISTORICAL_DATA; any other name is
               // rejected before any file is touched.
               matched = service.startsWith("hmds");
               if (!matched) {
                  this.getOutput().show("Unknown type " + service + ". Please use MD or HMDS");
                  return;
               }
            }

            matched = command.equals("L");
            if (matched) {
               this.getOutput().show("Loading from " + path);

               try {
                  FileReader reader = new FileReader(path);
                  // A single read of at most 50000 characters. trim also strips the unused zero
                  // characters left in the buffer, and the reported count is characters after
                  // trimming.
                  char[] buffer = new char[50000];
                  reader.read(buffer);
                  String routing = (new String(buffer)).trim();
                  // The trimmed text, not the raw buffer, is passed on together with the type
                  // taken from the service prefix.
                  this.getController().getRoutingManager().loadRouting(routing, type, 30000);
                  reader.close();
                  this.getOutput().show(routing.length() + " bytes loaded");
               } catch (IOException e) {
                  this.getOutput().show("Error: " + e.getClass() + " " + e.getMessage());
               }

               if (!bypassed) {
                  return;
               }
            }

            // After a load attempt the normal path returns, so only "S" reaches the save branch.
            matched = command.equals("S");
         }

         if (matched) {
            this.getOutput().show("Saving to " + path);

            try {
               // FileWriter creates the file or replaces its contents; the reported count is the
               // routing string's length in characters.
               FileWriter writer = new FileWriter(path);
               String routing = this.getController().getRoutingManager().getRouting(type);
               writer.write(routing);
               writer.close();
               this.getOutput().show(routing.length() + " bytes saved");
            } catch (IOException e) {
               this.getOutput().show("Error: " + e.getClass() + " " + e.getMessage());
               if (bypassed) {
                  this.getOutput().show("Unknown command " + command + ". Please use L for loading, S for saving");
               }
            }
         } else {
            this.getOutput().show("Unknown command " + command + ". Please use L for loading, S for saving");
         }

         if (!bypassed) {
            return;
         }
      }

      // Shown when the argument fails the form check, e.g. "md1" with no colon.
      this.getOutput().show("Example: 'L:HMDS1' load HMDS routing from file 'c:/jts/hmds1.routing.txt'");
   }
}
