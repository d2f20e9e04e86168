/*
 * A mutable alert status that the main window reads; both values are volatile, so a change made on
 * one thread is seen by readers on others.
 */
package jclient;

import trader.common.Indicator;

/** What an alert shows in the main window: its state indicator and whether it is in its schedule. */
public class AlertStatusHolder {
    /** Whether the alert's time condition is in force now. */
    public static class TimeIndicator {
        private volatile boolean m_scheduled;

        public boolean isScheduled() {
            return m_scheduled;
        }

        public void setScheduled(boolean scheduled) {
            m_scheduled = scheduled;
        }
    }

    /**
     * Null until setIndicator is first called.
     */
    private volatile Indicator m_indicator;
    /**
     * Final, so callers keep one TimeIndicator and change it through setScheduled.
     */
    private final TimeIndicator m_timeIndicator = new TimeIndicator();

    public Indicator getIndicator() {
        return m_indicator;
    }

    public void setIndicator(Indicator indicator) {
        m_indicator = indicator;
    }

    public TimeIndicator getTimeIndicator() {
        return m_timeIndicator;
    }
}
