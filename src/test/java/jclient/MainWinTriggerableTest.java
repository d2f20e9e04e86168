/*
 * With no session active, triggers alerts and checks the status indicator each one gets. An alert
 * with a condition and a 9:30 to 16:00 schedule is armed as scheduled, and its time indicator is
 * scheduled. An alert with a condition but no schedule, and an alert with no conditions, are both
 * armed as unscheduled.
 */
package jclient;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.time.LocalTime;

import org.junit.jupiter.api.Test;

import trader.alert.data.AlertData;
import trader.common.CommonFlags;

class MainWinTriggerableTest {

    @Test
    void withoutSessionTheAlertShowsArmedByWhetherItHasConditionsAndScheduledByItsSchedule() {
        // The results depend on no session being active, so a test in the same JVM that leaves a
        // session logged in would change them.
        assertFalse(ClientSession.isActive());

        AlertData withCondition = new AlertData("price");
        // The condition never holds, so triggering only arms the alert.
        withCondition.addCondition(() -> false);
        MainWinTriggerable scheduled = new MainWinTriggerable(withCondition);
        scheduled.getSchedule().set(LocalTime.of(9, 30), LocalTime.of(16, 0));
        scheduled.trigger();
        assertSame(CommonFlags.ARMED_SCHEDULED, withCondition.getStatusHolder().getIndicator());
        assertTrue(withCondition.getStatusHolder().getTimeIndicator().isScheduled());

        AlertData unscheduled = new AlertData("price, no schedule");
        unscheduled.addCondition(() -> false);
        new MainWinTriggerable(unscheduled).trigger();
        assertSame(CommonFlags.ARMED_UNSCHEDULED, unscheduled.getStatusHolder().getIndicator());

        AlertData empty = new AlertData("empty");
        new MainWinTriggerable(empty).trigger();
        // An alert with no conditions gets the same unscheduled flag as one that has conditions,
        // and its time indicator is not scheduled.
        assertSame(CommonFlags.ARMED_UNSCHEDULED, empty.getStatusHolder().getIndicator());
        assertFalse(empty.getStatusHolder().getTimeIndicator().isScheduled());
    }
}
