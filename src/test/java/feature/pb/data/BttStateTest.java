/*
 * Checks that a BTT state counts NEW and ACKNOWLEDGED orders as pending but not FILLED or
 * CANCELLED ones, by adding one buy order in each state and expecting a count of 2.
 */
package feature.pb.data;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import jclient.ClientOrder;

class BttStateTest {

    @Test
    void pendingOrdersAreTheUnsentAndTheWorkingButNotTheFilledOrCancelled() {
        BttState state = new BttState(1);
        for (ClientOrder.State orderState : new ClientOrder.State[] {ClientOrder.State.NEW, ClientOrder.State.ACKNOWLEDGED,
                ClientOrder.State.FILLED, ClientOrder.State.CANCELLED}) {
            ClientOrder order = new ClientOrder(null, "DU100001", ClientOrder.BUY, 100);
            order.setState(orderState);
            state.addOrder(order);
        }
        assertEquals(2, state.getNumberOfPendingOrders());
    }
}
