/*
 * A plain mutable holder of two enabled flags and two integer levels, all false or 0 until set.
 * The flags and levels are independent: disabling a side keeps its level, and nothing checks the
 * levels' range or order.
 */
package jclient.record;

/** When the price monitor of a contract alerts: buy and sell levels, each enabled or not. */
public class PriceMonitorConfig {
    private boolean m_buyEnabled;
    private boolean m_sellEnabled;
    private int m_buyLevel;
    private int m_sellLevel;

    public boolean isBuyEnabled() {
        return m_buyEnabled;
    }

    public void setBuyEnabled(boolean enabled) {
        m_buyEnabled = enabled;
    }

    public boolean isSellEnabled() {
        return m_sellEnabled;
    }

    public void setSellEnabled(boolean enabled) {
        m_sellEnabled = enabled;
    }

    public int getBuyLevel() {
        return m_buyLevel;
    }

    public void setBuyLevel(int level) {
        m_buyLevel = level;
    }

    public int getSellLevel() {
        return m_sellLevel;
    }

    public void setSellLevel(int level) {
        m_sellLevel = level;
    }
}
