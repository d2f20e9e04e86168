/*
 * Hotkey action that runs a trail algo step task for the market data selected in the given
 * component, using the main session's execute method.
 */
package pelbetec.privatehk;

import java.awt.Component;

import jclient.ClientSession;
import jclient.MarketData;

class SimulationMgrClosure211
    extends PrivateHotkeyAction
{


    SimulationMgrClosure211(SimulationManager simulationmanager, String s)
    {
        super(s);
        m_this$0 = simulationmanager;
    }

    @Override
    public void perform(ClientSession clientsession, Component component)
    {
        MarketData marketdata = pelbetec.selection.SelectionUtils.selectedMarketData(component);
        // With no selection the action does nothing. Otherwise the task receives this action and
        // the selected market data.
        if(marketdata != null)
            mainSession().execute(new TrailAlgoStepTask(this, marketdata));
    }

    final SimulationManager m_this$0;
}
