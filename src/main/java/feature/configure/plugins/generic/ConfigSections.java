/*
 * Holds the section key at which the option chain tool opens the configuration dialog.
 */
package feature.configure.plugins.generic;

/**
 * The sections of configuration pages that a tool opens the dialog at.
 */
public final class ConfigSections {
    public static final String OPTION_CHAIN = "OPTION_CHAIN#GENERAL";

    private ConfigSections() {
    }
}
