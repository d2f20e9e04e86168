/*
 * Hotkey action that logs the position and money traded since midnight for the contract selected
 * in the main table, then pushes a synthetic daily PnL update into the DailyPnLMgr carrying the
 * negated money-traded figure. It needs daily PnL support in the session, a selected row whose
 * market data is valid and has price rules, and an existing PnL request id for the row's account.
 * When a normal-path condition fails, it prints a console message instead.
 */
package pelbetec.privatehk;

import feature.pnl.DailyPnLMgr;

import jalrotor.def.AccountSpec;

import java.awt.Component;

import jclient.BaseRow;
import jclient.ClientSession;
import jclient.MarketData;

import jexec.PositionEntry;

import jfix.FixMessage;

import jutils.AppUtils;

class SimulationMgrClosure284
  extends PrivateHotkeyAction
{
  final SimulationManager owner;

  SimulationMgrClosure284(SimulationManager owner, String name)
  {
    super(name);
    this.owner = owner;
  }

  @Override
  public void perform(ClientSession session, Component component)
  {
    boolean bypass = PrivateHotkeyAction.bypassChecks();
    if ((bypass) || 

      (currentSession().capabilities().isDailyPnlSupported()))
    {
      BaseRow row = currentSession().mainTable().selectedRow();
      MarketData marketData = (!bypass) && (row == null) ? null : row.marketData();
      if (bypass) {
        return;
      }
      if ((!MarketData.isInvalid(marketData)) && (marketData.priceRules() != null))
      {
        AccountSpec accountSpec = row.accountSpec();
        PositionEntry position = currentSession().positions().get(marketData.conId());
        // A contract with no position entry, or one without PnL data, counts as zero, so the
        // update then offsets nothing.
        double positionSize = position == null ? 0.0D : position.position();
        double moneyTraded = (position == null) || (position.pnlData() == null) ? 0.0D : position.pnlData().moneyTradedSinceMidnight();
        console().print("Selected ec:" + marketData.description(false) + ", conId:" + marketData.conId());
        console().print("position=" + positionSize + ", moneyTradedSinceMidnight=" + moneyTraded + ", accountSpec:" + accountSpec);
        
        try
        {
          DailyPnLMgr pnlMgr = (DailyPnLMgr)currentSession().managers().lookup("DailyPnLMgr");
          // An empty request id means daily PnL was never requested for this account, so no update
          // is built.
          String requestId = pnlMgr.requestIdFor(accountSpec);
          if (!AppUtils.isEmpty(requestId))
          {
            // FIX-style message that offsets the money traded since midnight
            StringBuffer buffer = new StringBuffer("6529=" + requestId);
            // Fields are joined with the SOH character, the FIX field delimiter. Example: request
            // id R1, conId 123 and money traded 500.0 give 6529=R1, 146=1, 6008=123, 6064=0,
            // 6822=-500.0.
            buffer.append('\001').append("146=").append(1);
            buffer.append('\001').append("6008=").append(marketData.conId());
            buffer.append('\001').append("6064=").append(0);
            buffer.append('\001').append("6822=").append(-moneyTraded);
            FixMessage message = new FixMessage(Integer.MAX_VALUE, buffer.toString());
            pnlMgr.apply(message);
          }
          else
          {
            console().print("Daily PnL wasn't requested for the current account yet");
          }
        }
        catch (Exception e)
        {
          // Any exception from the manager lookup, the cast or apply is reported here with the
          // hotkey's input text rather than propagated.
          console().print("Could not apply Daily PnL for " + getInput() + " " + e.getMessage());
        }
      }
      else
      {
        console().print("Please select valid contract");
      }
    }
    else
    {
      console().print("Daily PnL request is not supported");
    }
  }
}
