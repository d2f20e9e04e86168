/*
 * Hotkey action that logs that it was triggered and then submits an overnight activity task to the
 * task runner bound to the main session's client id.
 */
package pelbetec.privatehk;

import java.awt.Component;

import jclient.ClientSession;

import jutils.AppUtils;

import twslaunch.jutils.ClientTaskRunner;
import twslaunch.jutils.OvernightActivityTask;

class SimulationMgrClosure196
    extends PrivateHotkeyAction
{


    SimulationMgrClosure196(SimulationManager simulationmanager, String s)
    {
        super(s);
        m_this$0 = simulationmanager;
    }

    @Override
    public void perform(ClientSession clientsession, Component component)
    {
        // The log entry is written before the task is submitted, so it is recorded even if
        // submission throws.
        AppUtils.log("'simulate overnight activity' action called from SimulationMgr");
        ClientTaskRunner.forClient(mainSession().clientId()).execute(new OvernightActivityTask());
    }

    final SimulationManager m_this$0;
}
