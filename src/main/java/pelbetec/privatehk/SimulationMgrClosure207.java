/*
 * Hotkey action that fills the selected market data's slb data and rating cell with fixed test
 * values and sets its close price to 40.
 */
package pelbetec.privatehk;

import java.awt.Component;

import jclient.ClientSession;
import jclient.MarketData;

import jutils.DateTimeParser;

class SimulationMgrClosure207
    extends PrivateHotkeyAction
{


    SimulationMgrClosure207(SimulationManager simulationmanager, String s)
    {
        super(s);
        m_this$0 = simulationmanager;
    }

    @Override
    public void perform(ClientSession clientsession, Component component)
    {
        boolean isSlbDemo = isSecondaryMode();
        MarketData marketdata = pelbetec.selection.SelectionUtils.selectedMarketData(component);
        // Outside secondary mode a missing selection stops the action. Otherwise the slb data is
        // updated with fixed figures.
        if(!isSlbDemo)
        {
            if(marketdata == null)
                return;
            // The last argument is the main session's current hour, parsed as an int, and
            // Integer.parseInt throws if that text is not a plain integer.
            marketdata.slbData().update(50D, 40D, 100, 40D, 40D, -1, 45D, Integer.parseInt(DateTimeParser.of(mainSession()).hours()));
            marketdata.ratingCell().setLastSize(100);
        }
        // The close price is set in both modes.
        marketdata.ratingCell().setClosePrice(40D);
    }

    final SimulationManager m_this$0;
}
