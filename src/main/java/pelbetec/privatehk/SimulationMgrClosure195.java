/*
 * Hotkey action that runs the default simulation scenario against the main session's current
 * simulation context.
 */
package pelbetec.privatehk;

import java.awt.Component;

import jclient.ClientSession;

class SimulationMgrClosure195
    extends PrivateHotkeyAction
{


    SimulationMgrClosure195(SimulationManager simulationmanager, String s)
    {
        super(s);
        m_this$0 = simulationmanager;
    }

    @Override
    public void perform(ClientSession clientsession, Component component)
    {
        // Only the context is passed. No argument or output target reaches the runner.
        SimulationRunner.runDefaultScenario(mainSession().simulationContext().current());
    }

    final SimulationManager m_this$0;
}
