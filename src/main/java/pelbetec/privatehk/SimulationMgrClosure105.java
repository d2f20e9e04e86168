package pelbetec.privatehk;

import java.awt.Component;

import jclient.ClientSession;
import jclient.MarketData;

import pelbetec.HotkeyAction;
import pelbetec.selection.SelectionSource;
import pelbetec.selection.SelectionUtils;

class SimulationMgrClosure105 extends PrivateHotkeyAction {
    final SimulationManager manager;

    SimulationMgrClosure105(SimulationManager paramSimulationManager, String paramString) {
        super(paramString);
        this.manager = paramSimulationManager;
    }

    @Override
    public void perform(ClientSession paramClientSession, Component paramComponent) {
        boolean bool = PrivateHotkeyAction.flowFlag();
        try {
            SelectionSource localSelectionSource = HotkeyAction.selectionSource(paramComponent);
            if (bool && localSelectionSource == null) {
                return;
            }
            MarketData[] arrayOfMarketData = SelectionUtils.marketData(localSelectionSource.selection());
            ContractSimulation.start(SimulationManager.ownerFrame(manager), arrayOfMarketData);
        } catch (Exception localException) {
            output().show("make sure to select contracts before starting this simulation");
        }
    }
}
