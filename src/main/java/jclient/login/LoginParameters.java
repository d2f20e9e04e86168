/*
 * Stages a daily lineup date with the setter and publishes it with apply; the getter returns only
 * the applied value.
 */
package jclient.login;

import org.apache.logging.log4j.LogManager;

/** Parameters of the logon that a session may change while it runs: the date the daily lineup shows. */
public class LoginParameters {
    private String m_dailyLineupDate;
    private String m_appliedDailyLineupDate;

    public String getDailyLineupDate() {
        // Example: after setDailyLineupDate with a new date but before apply, this still returns
        // the previously applied date, which is null at first.
        return m_appliedDailyLineupDate;
    }

    public void setDailyLineupDate(String date) {
        m_dailyLineupDate = date;
    }

    /** Makes the set values the session's values. */
    public void apply() {
        m_appliedDailyLineupDate = m_dailyLineupDate;
        LogManager.getLogger(LoginParameters.class).info("Login parameters applied: daily lineup date {}", m_appliedDailyLineupDate);
    }
}
