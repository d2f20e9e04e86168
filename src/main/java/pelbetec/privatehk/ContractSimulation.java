/*
 * Sends one security definition request per selected contract, keyed by its symbol, without
 * waiting for answers; each answer is logged as it arrives, either as a list of its legs' fields
 * or as "none" when empty.
 */
package pelbetec.privatehk;

import java.awt.Component;
import java.util.stream.Collectors;

import jclient.ClientSession;
import jclient.MarketData;

import jfix.SecDefRequest;

/** Asks the server for the definitions of each selected contract at once (by its symbol) and logs the contracts of each answer. */
class ContractSimulation {
    static void start(Component owner, MarketData[] contracts) {
        SimulationOutput out = PrivateHotkeyAction.sharedOutput();
        // A null or empty selection only shows a message and sends nothing.
        if (contracts == null || contracts.length == 0) {
            out.show("make sure to select contracts before starting this simulation");
            return;
        }
        for (MarketData contract : contracts) {
            SecDefRequest request = new SecDefRequest();
            request.setSymbol(contract.getSymbol());
            request.setOriginator(owner);
            // The callback captures the loop's contract, so each answer is logged under the symbol
            // it was requested for, whatever order the answers arrive in.
            ClientSession.getInstance().sendRequest(request, response -> out.log("Definition of " + contract.getSymbol() + ": " + (response.getDefinition().isEmpty() ? "none"
                    : response.getDefinition().stream().map(leg -> "conid=" + leg.getConid() + " symbol=" + leg.getSymbol() + " secType=" + leg.getSecType()
                            + " exchange=" + leg.getExchange() + " currency=" + leg.getCurrency()).collect(Collectors.joining(", ")))));
        }
        // Counts requests sent, not answers received; answers may still arrive after this line.
        out.log(contracts.length + " requests sent");
    }
}
