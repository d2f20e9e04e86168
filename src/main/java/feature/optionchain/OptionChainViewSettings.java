/*
 * Mutable flag holder that starts true, as OptionChainConfig's flag does. OptionChainFacade sets
 * it from the preferences at construction.
 */
package feature.optionchain;

/** What an option chain tab shows now, which its saved preferences are applied to. */
public class OptionChainViewSettings {
    private boolean m_showVolatility = true;

    public boolean showsVolatility() {
        return m_showVolatility;
    }

    public void setShowVolatility(boolean showVolatility) {
        m_showVolatility = showVolatility;
    }
}
