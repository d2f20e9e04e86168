/*
 * Hotkey action that makes the session's SLB rerate manager refresh its observers and logs a
 * warning naming that call. The session comes from ClientSession.instance() rather than the
 * session argument. Under fastForwrdNego() it is replaced by currentSession() once the instance is
 * known to be connected.
 */
package pelbetec.privatehk;

import java.awt.Component;

import jclient.ClientSession;

import jutils.AppUtils;

class SimulationMgrClosure154 extends PrivateHotkeyAction
{
    final SimulationManager owner;

    SimulationMgrClosure154( SimulationManager simulationmanager, String name )
    {
        super(name);
        this.owner = simulationmanager;
    }

    @Override
    public void execute(ClientSession session, Component component)
    {
        boolean isOverNego = PrivateHotkeyAction.fastForwrdNego();

        ClientSession cs = ClientSession.instance();
        // Under fastForwrdNego() a disconnected session only gets the warning, and a connected one
        // is refreshed through currentSession().
        if (isOverNego) {
            if (!cs.status().isConnected()) {
                AppUtils.warn("Force SLBRerateMgr.refreshObservers()");
                return;
            }
            cs = currentSession();
        }

        // Without fastForwrdNego() the refresh runs whatever the connection status is.
        cs.simulation().slbRerateMgr().refreshObservers();
        // The warning after the refresh is only logged when fastForwrdNego() is off.
        if (isOverNego) return;

        AppUtils.warn("Force SLBRerateMgr.refreshObservers()");
    }
}
