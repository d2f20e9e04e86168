/*
 * Hotkey action with no parameter handling that logs before acting, so the log entry is written
 * even if the soft token disconnect call throws.
 */
package pelbetec.privatehk;

import java.awt.Component;

import jclient.ClientSession;

import jutils.AppUtils;

class SimulationMgrClosure151 extends PrivateHotkeyAction
{
    final SimulationManager owner;

    SimulationMgrClosure151( SimulationManager simulationmanager, String name )
    {
        super(name);
        this.owner = simulationmanager;
    }

    @Override
    public void execute(ClientSession session, Component component)
    {
        // Drops the session's soft token connection on demand. The log line marks the drop as
        // simulated.
        AppUtils.log("soft token disconnect simulation");
        session.softToken().disconnect();
    }
}
