/*
 * All the work runs in the constructor, so creating the object is the trigger. With no contracts
 * it logs and stops; otherwise it takes the first contract in the session's list, builds a limit
 * order priced at that contract's current bid from its record, and logs the result of createOrder
 * as text.
 */
package pelbetec.privatehk;

import java.util.List;

import jclient.ClientOrder;
import jclient.ClientSession;
import jclient.MarketData;
import jclient.OrderCreator;

/** Tries the order creator on the session's first contract: a limit buy of 100 for the current account, logged, not sent. */
class SimulationTask {
    SimulationTask() {
        SimulationOutput out = PrivateHotkeyAction.sharedOutput();
        ClientSession session = ClientSession.getInstance();
        List<MarketData> contracts = session.contracts();
        if (contracts.isEmpty()) {
            out.log("No contracts to create an order for");
            return;
        }
        MarketData contract = contracts.get(0);
        OrderCreator creator = new OrderCreator(0);
        creator.setSide(OrderCreator.BUY);
        creator.setQuantity(100);
        creator.setOrderType("LMT");
        creator.setLimitPrice(contract.record().getBid());
        ClientOrder order = creator.createOrder(contract, session.getAccountId());
        out.log("Order creator made: " + order);
    }
}
