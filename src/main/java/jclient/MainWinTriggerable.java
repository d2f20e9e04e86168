/*
 * Alert trigger that turns an alert's schedule and condition into a status indicator on the
 * target's status holder. It sets a triggered or armed indicator, scheduled or unscheduled, and
 * may also update the time indicator.
 */
package jclient;

import trader.alert.data.AlertData;
import trader.common.CommonFlags;
import trader.common.Indicator;

public class MainWinTriggerable extends AlertTriggerable {
    /**
     * Read once from the alert at construction; while the session is active, the time indicator is
     * updated only when this is true.
     */
    private final boolean m_hasAnyTimeCondition;

    private AlertStatusHolder getCcData() {
        return getTarget().getStatusHolder();
    }

    private boolean hasMatchingCondition() {
        return getTarget().hasCondition();
    }

    public MainWinTriggerable(AlertData a_alert) {
        super(a_alert);
        m_hasAnyTimeCondition = a_alert.hasAnyTimeCondition();
    }

    /**
     * Active: scheduled means a defined schedule that is in effect now. Inactive: scheduled only
     * means a schedule is defined, and the indicator is always an ARMED one. Example: active, a
     * defined schedule out of range and a met condition give TRIGGERED_UNSCHEDULED.
     */
    @Override
    public void trigger() {
        boolean active = ClientSession.isActive();
        boolean isScheduled = getSchedule().isDefined();

        if( active) {
            if( ! isScheduled) {
                isScheduled = false;
            } else {
                isScheduled = isInSchedule();

            }
        }

        if( active) {
            if( isScheduled) {
                isScheduled = true;
            } else {
                isScheduled = false;
            }
        }


        boolean isConditionMet = hasMatchingCondition();


        // Only while the session is active does a missing matching condition end the call early;
        // neither indicator changes then.
        if( active) {
            if( ! isConditionMet) {
                return;
            }
            isConditionMet = getTarget().isConditionMet();
        }

        Indicator indicator = null;

        if( active) {
            if( isConditionMet)
                indicator = isScheduled ? CommonFlags.TRIGGERED_SCHEDULED : CommonFlags.TRIGGERED_UNSCHEDULED;
            else
                indicator = isScheduled ? CommonFlags.ARMED_SCHEDULED: CommonFlags.ARMED_UNSCHEDULED;
        }
        else
            indicator = isScheduled ? CommonFlags.ARMED_SCHEDULED: CommonFlags.ARMED_UNSCHEDULED;

        getCcData().setIndicator( indicator);

        if( active) {
            if( ! m_hasAnyTimeCondition) {
                return;
            }

            getCcData().getTimeIndicator().setScheduled( isScheduled);
            return;
        }

        // When the session is inactive the time indicator is always set, whatever
        // m_hasAnyTimeCondition holds.
        getCcData().getTimeIndicator().setScheduled( isScheduled);
    }

    @Override
	public String toString() {
		return "MainFrameTriggerable: " + super.toString();
	}
}
