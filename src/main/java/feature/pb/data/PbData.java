/*
 * Eager singleton: one PbData is made when the class loads. It owns one Services object, which
 * owns the single WatchdogManager that all callers of getInstance share.
 */
package feature.pb.data;

/** The portfolio builder's shared data and services. */
public class PbData {
    private static final PbData s_instance = new PbData();

    private final Services m_services = new Services();

    public static PbData getInstance() {
        return s_instance;
    }

    public Services getServices() {
        return m_services;
    }

    public static class Services {
        private final WatchdogManager m_watchdogManager = new WatchdogManager();

        public WatchdogManager getWatchdogManager() {
            return m_watchdogManager;
        }
    }
}
