/*
 * Hotkey action that shows diagnostic values in the output, one per line. It reads the user name
 * and the demo-user flag from the main session, and the simulated trading flag from the session
 * passed in, so the two sessions may report different contexts.
 */
package pelbetec.privatehk;

import java.awt.Component;

import jclient.ClientSession;

class SimulationMgrClosure20
    extends PrivateHotkeyAction
{


    SimulationMgrClosure20(SimulationManager simulationmanager, String s)
    {
        super(s);
        m_this$0 = simulationmanager;
    }

    @Override
    public void perform(ClientSession clientsession, Component component)
    {
        output().show("username: " + mainSession().userName() + "\nisSimulatedTradingDemoUser: " + mainSession().isSimulatedTradingDemoUser() + "\nisSimulatedTradingMode: " + clientsession.isSimulatedTradingMode());
    }

    final SimulationManager m_this$0;
}
