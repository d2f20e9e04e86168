/*
 * Hotkey action that sets the price increment of the FX contract selected in the main table,
 * taking the new increment from the input. The first selected row must have valid market data of
 * FX type; otherwise only a hint is printed.
 */
package pelbetec.privatehk;

import java.awt.Component;

import jclient.MarketData;
import jclient.ClientSession;
import jclient.BaseRow;

import jfix.PositionType;

import jutils.AppUtils;

class SimulationMgrClosure289
  extends PrivateHotkeyAction
{
  final SimulationManager owner;

  SimulationMgrClosure289(SimulationManager owner, String name)
  {
    super(name);
    this.owner = owner;
  }

  @Override
  public void perform(ClientSession session, Component component)
  {
    String input = getInput();
    
    boolean enabled = PrivateHotkeyAction.checksEnabled();
    BaseRow[] rows = currentSession().mainTable().selectedRows();
    if ((enabled) && (rows.length == 0))
    {
      console().print("Select FX contract row in main table");
      return;
    }
    // Only the first of several selected rows is used.
    MarketData marketData = rows[0].marketData();
    if (!enabled) {
      return;
    }
    if ((MarketData.isInvalid(marketData)) || (marketData.secType() != PositionType.FX))
    {
      console().print("Select FX contract row in main table");
      return;
    }
    try
    {
      // Empty input gives 1.0E-5; otherwise text such as "0.0005" is parsed. A parse failure, like
      // any failure in setting the increment, lands in the catch below along with the offending
      // text.
      double increment = AppUtils.isEmpty(input) ? 1.0E-005D : AppUtils.parseDouble(input);
      marketData.priceRules().setPriceIncrement(increment);
      console().print("New price increment " + increment + " is set for " + marketData.displayName());
    }
    catch (Exception e)
    {
      console().print("Could not set price increment " + input + " due to " + e);
    }
  }
}
