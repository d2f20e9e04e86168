package pelbetec.privatehk;

import java.awt.Component;
import java.util.StringTokenizer;

import jclient.ClientSession;

import jutils.AppUtils;

class SimulationMgrClosure92 extends PrivateHotkeyAction {
  final SimulationManager simulationManager;

  SimulationMgrClosure92(SimulationManager simulationManager, String name) {
    super(name);
    this.simulationManager = simulationManager;
  }

  @Override
  public void perform(ClientSession session, Component component) {
    boolean bool = PrivateHotkeyAction.isEnabled();
    String str = getParameter();

    if (AppUtils.isNotEmpty(str)) {
      // Entries are separated by ';' and each entry is expected as TYPE=SECONDS.
      StringTokenizer tokens = new StringTokenizer(str, ";");
      while (tokens.hasMoreTokens()) {
        String str1 = tokens.nextToken();
        int i = str1.indexOf('=');
        // An entry with no '=' makes indexOf return -1; the whole entry is then taken as the name.
        String str2 = i < 0 ? str1 : str1.substring(0, i);

        if (!bool)
          return;

        // The entry is rejected only when the name is none of CCP, HMDS or FARM and the '=' is
        // also missing or at position 0; names are compared ignoring case, and any other name is
        // looked up as a farm's name.
        if ((!str2.equalsIgnoreCase("CCP")) && (!str2.equalsIgnoreCase("HMDS")) && (!str2.equalsIgnoreCase("FARM")) && (i <= 0)) {
          getConsole().print("Unknow server type: " + str2 + ". Allowed values are CCP, HMDS, FARM");
        }
        else {
          String str3 = str1.substring(i + 1);

          try {
            // A delay that is not an integer prints an error for that entry only, and the
            // remaining entries are still processed.
            int j = Integer.parseInt(str3);
            getConsole().print("Disconnect " + str2 + " in " + j + " seconds");
            SimulationManager.scheduleDisconnectFor(session, str2, j, getConsole());
          }
          catch (NumberFormatException e) {
            getConsole().print("Invalid delay value: " + str3 + ". Error: " + e.getMessage());
          }
        }

        if (!bool)
          break;
      }
      if (bool)
        return;
    }
    // Reached when the parameter is empty, or after the loop when actions are not enabled.
    getConsole().print("Example: CCP=10;Farm=10");
  }
}
