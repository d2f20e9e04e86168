/*
 * Holds one switch for indicative data lines, shared through a single instance.
 */
package jhmds;

/** Which extra lines the charts may draw: indicative data lines for contracts without their own trades. */
public class SmartLineConfig {

    public static final SmartLineConfig INSTANCE = new SmartLineConfig();

    /**
     * Volatile, so a change made on one thread is seen by chart code reading it on another without
     * locking.
     */
    private volatile boolean m_indicativeDataEnabled;

    public boolean isIndicativeDataEnabled() {
        return m_indicativeDataEnabled;
    }

    public void setIndicativeDataEnabled(boolean enabled) {
        m_indicativeDataEnabled = enabled;
    }
}
