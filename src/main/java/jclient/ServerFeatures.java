/*
 * Wraps a Features object and answers two yes/no questions by asking it about named feature
 * strings.
 */
package jclient;

/** What the trading server supports, as its allowed-features list names it. */
public class ServerFeatures {
    /**
     * These strings are the keys passed to Features.isAllowed; changing them changes which feature
     * is looked up.
     */
    public static final String COMBO_POSITIONS = "comboPositions";
    public static final String ALGO_EXCHANGES = "algoExchanges";

    private final Features m_features;

    ServerFeatures(Features features) {
        m_features = features;
    }

    public boolean supportsComboPositions() {
        return m_features.isAllowed(COMBO_POSITIONS);
    }

    public boolean supportsAlgoExchanges() {
        return m_features.isAllowed(ALGO_EXCHANGES);
    }
}
