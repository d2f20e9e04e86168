/*
 * Hotkey action that runs a simulation scenario on the main session's current simulation context.
 */
package pelbetec.privatehk;

import java.awt.Component;

import jclient.ClientSession;

class SimulationMgrClosure194
    extends PrivateHotkeyAction
{


    SimulationMgrClosure194(SimulationManager simulationmanager, String s)
    {
        super(s);
        m_this$0 = simulationmanager;
    }

    @Override
    public void perform(ClientSession clientsession, Component component)
    {
        // The action's own argument and output target are handed to the runner, so the scenario
        // receives whatever text the hotkey was bound with.
        SimulationRunner.runScenario(mainSession().simulationContext().current(), argument(), output());
    }

    final SimulationManager m_this$0;
}
