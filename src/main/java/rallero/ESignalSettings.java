/*
 * A mutable settings bean with a getter and setter per field. setDefaults resets everything to
 * disabled, localhost:2189, an empty login and four new DataSettings. Because setDefaults replaces
 * the four DataSettings objects, a reference taken earlier from a getter no longer belongs to
 * these settings after a reset. There are no setters for the DataSettings, so callers change them
 * in place, for example with copyFrom.
 */
package rallero;

import java.util.Objects;

import mivalia.DontObfuscate;

/**
 * The user's eSignal data feed settings: whether it is used, the server and login, and the kinds
 * of data taken from it. Stored in the settings XML.
 */
public class ESignalSettings implements DontObfuscate {

    public static final String DEFAULT_HOST = "localhost";
    /**
     * Default port used by setDefaults and hence by every new instance.
     */
    public static final int DEFAULT_PORT = 2189;

    private boolean m_enabled;
    private String m_host;
    private int m_port;
    private String m_userName;
    private String m_password;
    private DataSettings m_quoteSettings = new DataSettings();
    private DataSettings m_newsSettings = new DataSettings();
    private DataSettings m_chartSettings = new DataSettings();
    private DataSettings m_historySettings = new DataSettings();

    public ESignalSettings() {
        // Delegating to setDefaults means a new instance and a reset one hold the same values.
        setDefaults();
    }

    public void setDefaults() {
        // Every field is reassigned here, including the four DataSettings, which are replaced
        // rather than cleared.
        m_enabled = false;
        m_host = DEFAULT_HOST;
        m_port = DEFAULT_PORT;
        // The login starts as empty strings rather than null.
        m_userName = "";
        m_password = "";
        m_quoteSettings = new DataSettings();
        m_newsSettings = new DataSettings();
        m_chartSettings = new DataSettings();
        m_historySettings = new DataSettings();
    }

    public boolean isEnabled() {
        return m_enabled;
    }

    public void setEnabled(boolean enabled) {
        m_enabled = enabled;
    }

    public String getHost() {
        return m_host;
    }

    public void setHost(String host) {
        m_host = host;
    }

    public int getPort() {
        return m_port;
    }

    public void setPort(int port) {
        m_port = port;
    }

    public String getUserName() {
        return m_userName;
    }

    public void setUserName(String userName) {
        m_userName = userName;
    }

    public String getPassword() {
        return m_password;
    }

    public void setPassword(String password) {
        m_password = password;
    }

    public DataSettings getQuoteSettings() {
        return m_quoteSettings;
    }

    public DataSettings getNewsSettings() {
        return m_newsSettings;
    }

    public DataSettings getChartSettings() {
        return m_chartSettings;
    }

    public DataSettings getHistorySettings() {
        return m_historySettings;
    }

    /** Whether one kind of data is taken from eSignal, and for which exchanges (comma separated, empty for all). */
    public static class DataSettings implements DontObfuscate {

        private boolean m_enabled;
        /**
         * Starts empty rather than null, which stands for all exchanges.
         */
        private String m_exchanges = "";

        public boolean isEnabled() {
            return m_enabled;
        }

        public void setEnabled(boolean enabled) {
            m_enabled = enabled;
        }

        public String getExchanges() {
            return m_exchanges;
        }

        public void setExchanges(String exchanges) {
            m_exchanges = exchanges;
        }

        /**
         * Copies both values into this object, so holders of its reference see the change; a null
         * argument throws.
         */
        public void copyFrom(DataSettings other) {
            m_enabled = other.m_enabled;
            m_exchanges = other.m_exchanges;
        }

        @Override
        public boolean equals(Object o) {
            // Value equality on both fields, with null exchanges handled by Objects.equals;
            // hashCode uses the same two fields so the two agree.
            return o instanceof DataSettings && m_enabled == ((DataSettings) o).m_enabled
                    && Objects.equals(m_exchanges, ((DataSettings) o).m_exchanges);
        }

        @Override
        public int hashCode() {
            return Objects.hash(m_enabled, m_exchanges);
        }
    }
}
