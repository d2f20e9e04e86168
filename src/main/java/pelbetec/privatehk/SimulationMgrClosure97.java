package pelbetec.privatehk;

import java.awt.Component;
import java.lang.reflect.Field;

import jclient.ClientSession;

import jclient.login.LoginParameters;

import jutils.AppUtils;

class SimulationMgrClosure97 extends PrivateHotkeyAction {
  final SimulationManager simulationManager;

  SimulationMgrClosure97(SimulationManager simulationManager, String paramString) {
    super(paramString);
    this.simulationManager = simulationManager;
  }

  @Override
  public void perform(ClientSession paramClientSession, Component paramComponent) {
    boolean bool = PrivateHotkeyAction.isSuppressed();
    // Only an 8-character parameter is accepted, e.g. 20120612; the date itself is not validated.
    if ((!bool) && (!AppUtils.isEmpty(getParameter())) && (getParameter().length() == 8)) {
      try {
        getConsole().print("Daily Lineup date -> " + getParameter().toUpperCase());
        LoginParameters localLoginParameters = getClient().getFeatures().getLoginParameters();
        // Writes the parameter into the first String field declared by LoginParameters, via
        // reflection with access checks turned off.
        for (Field localField : localLoginParameters.getClass().getDeclaredFields())
        {
          if (bool)
            return;
          if (localField.getType().equals(String.class)) {
            localField.setAccessible(true);
            localField.set(localLoginParameters, getParameter());
            getConsole().print("Updated field:" + localField.getName());
            if (!bool)
              break;
          }
        }
        // Applied after the field is written, so the new value takes effect in this call.
        localLoginParameters.apply();
      }
      catch (Exception localException)
      {
        AppUtils.logError(localException);
      }
      return;
    }
    getConsole().print("Please enter yyyyMMdd (20120612)");
  }
}
