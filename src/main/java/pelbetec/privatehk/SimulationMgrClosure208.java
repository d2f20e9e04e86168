/*
 * Hotkey action that refreshes the simulation view of the main session's main window. It ignores
 * the session and component passed in.
 */
package pelbetec.privatehk;

import java.awt.Component;

import jclient.ClientSession;

class SimulationMgrClosure208
    extends PrivateHotkeyAction
{


    SimulationMgrClosure208(SimulationManager simulationmanager, String s)
    {
        super(s);
        m_this$0 = simulationmanager;
    }

    @Override
    public void perform(ClientSession clientsession, Component component)
    {
        mainSession().mainWindow().simulationView().refresh();
    }

    final SimulationManager m_this$0;
}
