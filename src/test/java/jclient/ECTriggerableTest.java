/*
 * Arms triggers on two contracts and checks the values in the trigger manager. Cancelling one
 * triggerable removes the triggers of both contracts.
 */
package jclient;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

class ECTriggerableTest {

    @Test
    void triggerArmsTheContractWithItsValueAndCancelClearsEveryTrigger() {
        MarketData ibm = new MarketData(new Contract(8314, "IBM", "STK", "NYSE", "USD", "INTL BUSINESS MACHINES"));
        MarketData aapl = new MarketData(new Contract(265598, "AAPL", "STK", "NASDAQ", "USD", "APPLE INC"));
        ECTriggerable onIbm = new ECTriggerable(ibm);
        onIbm.setTriggerValue(120.5);
        ECTriggerable onAapl = new ECTriggerable(aapl);
        onAapl.setTriggerValue(180.0);
        // The manager comes from the first triggerable's context, yet it also holds the second
        // contract's trigger, so both triggerables use the same manager.
        Triggerable.TriggerManager manager = onIbm.getContext().getTriggerManager();

        onIbm.trigger();
        onAapl.trigger();
        // Each contract is stored with its own trigger value.
        assertEquals(120.5, manager.getTrigger(ibm));
        assertEquals(180.0, manager.getTrigger(aapl));

        onIbm.cancel();
        // Cancelling only the first triggerable also removes the second contract's trigger.
        assertNull(manager.getTrigger(ibm));
        assertNull(manager.getTrigger(aapl));
    }
}
