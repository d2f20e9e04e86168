/*
 * Holds the help page key of the news configuration plugin as a constant.
 */
package feature.configure.plugins.generic;

/**
 * The help pages of configuration plugins.
 */
public final class PluginHelpIds {
    public static final String NEWS_HELP = "SCREENS_NEWS_CONFIG_HTM";

    private PluginHelpIds() {
    }
}
