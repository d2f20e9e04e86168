/*
 * Hotkey action that hands the selected market record to the session's market simulator, together
 * with the record's contract exchange and the flag true. The parameter and the component are not
 * used.
 */
package pelbetec.privatehk;

import java.awt.Component;

import jclient.ClientSession;
import jclient.MarketData;

class SimulationMgrClosure153 extends PrivateHotkeyAction
{
    final SimulationManager owner;

    SimulationMgrClosure153( SimulationManager simulationmanager, String name )
    {
        super(name);
        this.owner = simulationmanager;
    }

    @Override
    public void execute(ClientSession session, Component component)
    {
        // Runs the market simulator for the selected record on its own contract exchange, so a
        // record must be selected.
        MarketData mktData = session.selection().selectedRecord();
        session.simulation().marketSimulator().simulate(mktData, mktData.details().contract().exchange(), true);
    }
}
