/*
 * Holds one boolean behind a getter and setter; a new instance starts with it set to false.
 */
package belvalio;

import mivalia.DontObfuscate;

/**
 * The user's market data choices: whether the scanners use net top data.
 */
public class MarketDataSettings implements DontObfuscate {

    private boolean m_useNetTopData;

    public boolean useNetTopData() {
        return m_useNetTopData;
    }

    public void setUseNetTopData(boolean useNetTopData) {
        m_useNetTopData = useNetTopData;
    }
}
