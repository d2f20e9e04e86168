/*
 * Hotkey action that cancels depth for the market data selected in the given component. It runs at
 * once through the simulation manager, with no delay and no null check.
 */
package pelbetec.privatehk;

import java.awt.Component;

import jclient.ClientSession;

class SimulationMgrClosure203
    extends PrivateHotkeyAction
{


    SimulationMgrClosure203(SimulationManager simulationmanager, String s)
    {
        super(s);
        m_this$0 = simulationmanager;
    }

    @Override
    public void perform(ClientSession clientsession, Component component)
    {
        SimulationManager.cancelDepth(pelbetec.selection.SelectionUtils.selectedMarketData(component));
    }

    final SimulationManager m_this$0;
}
