/*
 * When hotkeys are not suppressed and the parameter is exactly 8 characters long, echoes it in
 * uppercase. It then sets it, by reflection, into a String field declared by the session's login
 * parameters and calls apply(). Any other parameter, including an empty one, only prints the
 * expected yyyyMMdd format. Reflection or apply failures are logged.
 */
package pelbetec.privatehk;

import java.awt.Component;
import java.lang.reflect.Field;

import jclient.ClientSession;

import jclient.login.LoginParameters;

import jutils.AppUtils;

class SimulationMgrClosure97 extends PrivateHotkeyAction {
  final SimulationManager simulationManager;

  SimulationMgrClosure97(SimulationManager simulationManager, String name) {
    super(name);
    this.simulationManager = simulationManager;
  }

  @Override
  public void perform(ClientSession session, Component component) {
    boolean bool = PrivateHotkeyAction.isSuppressed();
    if ((!bool) && (!AppUtils.isEmpty(getParameter())) && (getParameter().length() == 8)) {
      try {
        getConsole().print("Daily Lineup date -> " + getParameter().toUpperCase());
        LoginParameters loginParameters = getClient().getFeatures().getLoginParameters();
        for (Field field : loginParameters.getClass().getDeclaredFields())
        {
          if (bool)
            return;
          if (field.getType().equals(String.class)) {
            field.setAccessible(true);
            field.set(loginParameters, getParameter());
            getConsole().print("Updated field:" + field.getName());
            // Inside this branch bool is always false. The loop therefore stops after the first
            // String field getDeclaredFields returns has been set, and the return above never
            // fires.
            if (!bool)
              break;
          }
        }
        loginParameters.apply();
      }
      catch (Exception e)
      {
        AppUtils.logError(e);
      }
      return;
    }
    getConsole().print("Please enter yyyyMMdd (20120612)");
  }
}
