/*
 * Wraps an alert with a daily schedule and a trigger hook: trigger() calls onAlertTriggered(),
 * which does nothing here, so subclasses override it to react.
 */
package jclient;

import java.time.LocalTime;

import trader.alert.data.Alert;
import trader.common.Indicator;

/**
 * Shows an alert's state where it is watched: trigger() runs when the alert's conditions are checked.
 * An alert may have a schedule, the time of day in which it is in force.
 */
public class AlertTriggerable {
    private final Alert m_target;
    private final Schedule m_schedule = new Schedule();

    /** The time of day in which the alert is in force; undefined until both ends are set. */
    public static class Schedule {
        private LocalTime m_start;
        private LocalTime m_end;

        public void set(LocalTime start, LocalTime end) {
            m_start = start;
            m_end = end;
        }

        public boolean isDefined() {
            return m_start != null && m_end != null;
        }

        public boolean contains(LocalTime time) {
            // The start is inclusive and the end exclusive. When the start is after the end the
            // range wraps past midnight: 22:00 to 06:00 holds 23:00 and 05:59 but not 06:00 or
            // 12:00. Equal ends hold no time, and neither does an undefined schedule.
            return isDefined() && (m_start.isAfter(m_end)
                    ? !time.isBefore(m_start) || time.isBefore(m_end)
                    : !time.isBefore(m_start) && time.isBefore(m_end));
        }
    }

    public AlertTriggerable(Alert target) {
        m_target = target;
    }

    public Alert getTarget() {
        return m_target;
    }

    public String getAlertKey() {
        return m_target.getKey();
    }

    public Indicator getAlertState() {
        // Read through the alert's status holder, so it is null until that holder's indicator is
        // set.
        return m_target.getStatusHolder().getIndicator();
    }

    public Schedule getSchedule() {
        return m_schedule;
    }

    public boolean isInSchedule() {
        // Tests the local clock's current time, so the answer is always false while the schedule
        // is undefined.
        return m_schedule.contains(LocalTime.now());
    }

    public void trigger() {
        onAlertTriggered();
    }

    public void onAlertTriggered() {
    }

    @Override
    public String toString() {
        return String.valueOf(m_target);
    }
}
