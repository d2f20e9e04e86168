/*
 * Holds the key of the option chain configuration page as a shared string constant.
 */
package feature.configure.plugins.generic;

/**
 * The keys of the configuration pages that tools open and listen to.
 */
public final class ConfigPages {
    public static final String OPTION_CHAIN = "OPTION_CHAIN";

    private ConfigPages() {
    }
}
