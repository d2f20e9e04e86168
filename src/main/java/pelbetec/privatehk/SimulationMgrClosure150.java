/*
 * Hotkey action that disconnects the session's data farms whose name matches the parameter, or
 * prints the farm names when none is given. The farm list is read from the data connection's farm
 * manager each time it is walked, and the prompt line comes just before the list.
 */
package pelbetec.privatehk;

import java.awt.Component;

import jclient.ClientSession;

import rallero.FarmConnection;

import jutils.AppUtils;

class SimulationMgrClosure150 extends PrivateHotkeyAction
{
    final SimulationManager owner;

    SimulationMgrClosure150( SimulationManager simulationmanager, String name )
    {
        super(name);
        this.owner = simulationmanager;
    }

    @Override
    public void execute(ClientSession session, Component component)
    {
        // When fastForwrd() is set, the name lookup is skipped and only the first known farm is
        // listed.
        boolean isOverOq = PrivateHotkeyAction.fastForwrd();
        String farmName = readParams();

        if (!isOverOq) {
            if (AppUtils.isNotEmpty(farmName)) {
                for (FarmConnection farm : session.dataConnection().farmMgr().farms()) {
                    // Names match ignoring case, and every matching farm is disconnected, not just
                    // the first.
                    if (farm.info().name().equalsIgnoreCase(farmName)) {
                        try {
                            console().println("Disconnecting " + farmName);
                            farm.disconnect();
                        } catch (Exception ex) {
                            console().println("Error: " + ex.getMessage());
                        }
                    }
                }
                // The return runs even when no farm matched, so an unknown name prints nothing at
                // all.
                return;
            }
            console().println("Enter the farm name:");
        }
        // no farm name given: list the known farms
        for (FarmConnection farm : session.dataConnection().farmMgr().farms()) {
            console().println(" - " + farm.info().name());
            if (isOverOq) {
                break;
            }
        }
    }
}
