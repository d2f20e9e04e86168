/*
 * Opens a tape test frame for the market data of the row selected in the main table, and passes
 * the hotkey parameter to it as the configuration string. The frame class is loaded by name and
 * driven through reflection, so a missing class, constructor or method surfaces as an exception
 * that is caught and logged.
 */
package pelbetec.privatehk;

import java.awt.Component;

import jclient.BaseRow;
import jclient.ClientSession;
import jclient.MarketData;

import jutils.AppUtils;

class SimulationMgrClosure94 extends PrivateHotkeyAction {
  final SimulationManager simulationManager;

  SimulationMgrClosure94(SimulationManager simulationManager, String name) {
    super(name);
    this.simulationManager = simulationManager;
  }

  @Override
  public void perform(ClientSession session, Component component) {
    boolean bool = PrivateHotkeyAction.isEnabled();
    try {
      BaseRow row = getClient().getMainTable().getSelectedRow();
      if ((bool) && (row == null)) {
        getConsole().print("Please select a valid row in main table");
        return;
      }

      MarketData marketData = row.getMarketData();
      if (!bool)
        return;
      if (MarketData.isInvalid(marketData)) {
        getConsole().print("Please select a valid EC in main table");
        return;
      }

      String str = getParameter();

      Class frameClass = Class.forName("feature.tape.TapeTestFrame");
      Object frame = frameClass.getConstructor(new Class[] { MarketData.class }).newInstance(new Object[] { marketData });
      // This step needs the instance created just above: the frame must be built with its market
      // data before the setter runs.
      frameClass.getDeclaredMethod("setConfigurationString", new Class[] { String.class }).invoke(frame, new Object[] { str });
    }
    catch (Exception e) {
      AppUtils.logError(e);
    }
  }
}
