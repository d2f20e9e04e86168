package pelbetec.privatehk;

import java.awt.Component;

import jclient.BaseRow;
import jclient.ClientSession;
import jclient.MarketData;

import jutils.AppUtils;

class SimulationMgrClosure94 extends PrivateHotkeyAction {
  final SimulationManager simulationManager;

  SimulationMgrClosure94(SimulationManager simulationManager, String paramString) {
    super(paramString);
    this.simulationManager = simulationManager;
  }

  @Override
  public void perform(ClientSession paramClientSession, Component paramComponent) {
    boolean bool = PrivateHotkeyAction.isEnabled();
    try {
      BaseRow localBaseRow = getClient().getMainTable().getSelectedRow();
      // A missing selection is reported only when actions are enabled; otherwise the null row
      // fails on the next line and lands in the catch below.
      if ((bool) && (localBaseRow == null)) {
        getConsole().print("Please select a valid row in main table");
        return;
      }

      MarketData localMarketData = localBaseRow.getMarketData();
      if (!bool)
        return;
      if (MarketData.isInvalid(localMarketData)) {
        getConsole().print("Please select a valid EC in main table");
        return;
      }

      String str = getParameter();

      // The frame class is loaded by name at runtime, so a missing class only shows up as a logged
      // ClassNotFoundException.
      Class localClass = Class.forName("feature.tape.TapeTestFrame");
      Object localObject = localClass.getConstructor(new Class[] { MarketData.class }).newInstance(new Object[] { localMarketData });
      // The configuration string is set after construction and may be null if no parameter was
      // given.
      localClass.getDeclaredMethod("setConfigurationString", new Class[] { String.class }).invoke(localObject, new Object[] { str });
    }
    catch (Exception localException) {
      AppUtils.logError(localException);
    }
  }
}
