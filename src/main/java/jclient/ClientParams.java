/*
 * Holds analytics parameters; the volatility quoting mode is kept in a volatile field so readers
 * on other threads see the latest choice.
 */
package jclient;

import jfix.VolType;

/** The session's parameters for the analytics, such as how volatility is quoted. */
public class ClientParams {
    /** How volatility is shown: annualized unless the user picks daily. */
    public static class VolatilityConfig {
        private volatile VolType m_volType = VolType.ANNUALIZED;

        public VolType getVolType() {
            return m_volType;
        }

        public void setVolType(VolType volType) {
            m_volType = volType;
        }
    }

    private final VolatilityConfig m_volatilityConfig = new VolatilityConfig();

    public VolatilityConfig getVolatilityConfig() {
        return m_volatilityConfig;
    }
}
