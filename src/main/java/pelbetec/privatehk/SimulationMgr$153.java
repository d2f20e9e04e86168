package pelbetec.privatehk;

import java.awt.Component;

import jclient.ClientSession;
import jclient.MarketData;

class SimulationMgr$153 extends PrivateHotkeyAction
{
    final SimulationMgr owner;

    SimulationMgr$153( SimulationMgr simulationmanager, String name )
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
