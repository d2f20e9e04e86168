package pelbetec.privatehk;

import java.awt.Component;

import jclient.ClientSession;
import jclient.MarketData;

import jfix.SecDefRequest;

/** Asks the server for the definitions (with their trading and liquid hours) of each selected contract at once. */
class ContractSimulation {
    static void start(Component owner, MarketData[] contracts) {
        SimulationOutput out = PrivateHotkeyAction.sharedOutput();
        if (contracts == null || contracts.length == 0) {
            out.show("make sure to select contracts before starting this simulation");
            return;
        }
        for (MarketData contract : contracts) {
            SecDefRequest request = new SecDefRequest();
            request.setSymbol(contract.getSymbol());
            request.setOriginator(owner);
            ClientSession.getInstance().sendRequest(request, response -> out.log("Definition of " + contract.getSymbol() + ": " + response));
        }
        out.log(contracts.length + " requests sent");
    }
}
