/*
 * Hotkey action that schedules a cancel-depth task for the market data selected in the given
 * component, to run after a delay of 5000.
 */
package pelbetec.privatehk;

import java.awt.Component;

import jclient.ClientSession;
import jclient.MarketData;

import twslaunch.jutils.thread.DelayedTasks;

class SimulationMgrClosure202
    extends PrivateHotkeyAction
{


    SimulationMgrClosure202(SimulationManager simulationmanager, String s)
    {
        super(s);
        m_this$0 = simulationmanager;
    }

    @Override
    public void perform(ClientSession clientsession, Component component)
    {
        // There is no null check here. The selection is passed to the task exactly as it is found
        // when the key is pressed.
        MarketData md = pelbetec.selection.SelectionUtils.selectedMarketData(component);
        DelayedTasks.schedule(5000, new CancelDepthTask(this, md));
    }

    final SimulationManager m_this$0;
}
