/*
 * Named default sets, each with a settings key and its own button catalog. The catalog starts
 * empty and so accepts every action until classes are added. TraderConfig joins this key with its
 * window type to form its settings key.
 */
package trader.configuration.data;

/** The defaults a tool's configuration starts from: its settings key and the buttons it may offer. */
public class ConfigDefaults
{
    public static final String MAXIMIZER_HOTKEYS = "MaximizerHotkeys";
    public static final String OPTION_CHAIN_HOTKEYS = "OptionChainHotkeys";

    /**
     * Shared instances. Each one owns its own catalog, so classes added to one don't affect the
     * others.
     */
    public static final ConfigDefaults CURRENT = new ConfigDefaults("Current");
    public static final ConfigDefaults BLOTTER = new ConfigDefaults("Blotter");
    public static final ConfigDefaults SCANNER = new ConfigDefaults("Scanner");

    private final String m_key;
    private final ButtonCatalog m_buttonCatalog = new ButtonCatalog();

    public ConfigDefaults(String key)
    {
        m_key = key;
    }

    public String getKey()
    {
        return m_key;
    }

    public ButtonCatalog getButtonCatalog()
    {
        return m_buttonCatalog;
    }
}
