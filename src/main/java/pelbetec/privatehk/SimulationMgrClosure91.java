/*
 * Resolves the hotkey's text parameter through the client's resolver and prints the result to the
 * console, or prints a usage example when the parameter is empty; it does nothing while hotkeys
 * are suppressed.
 */
package pelbetec.privatehk;

import java.awt.Component;

import jclient.ClientSession;

import jutils.AppUtils;

class SimulationMgrClosure91 extends PrivateHotkeyAction {
  final SimulationManager simulationManager;

  SimulationMgrClosure91(SimulationManager simulationManager, String name) {
    super(name);
    this.simulationManager = simulationManager;
  }

  @Override
  public void perform(ClientSession session, Component component) {
    boolean bool = PrivateHotkeyAction.isSuppressed();
    String str = getParameter();

    if (bool)
      return;

    if (AppUtils.isNotEmpty(str)) {
      try {
        getConsole().print("Resolved: " + getClient().getResolver().resolve(str));
        return;
      }
      catch (Exception e) {
        getConsole().print("Error: " + e.getMessage());
        // Here bool is always false, so a failed resolve prints only the error and returns before
        // the usage example.
        if (!bool)
          return;
      }
    }
    getConsole().print("Example: HMDSTapeInterface");
  }
}
