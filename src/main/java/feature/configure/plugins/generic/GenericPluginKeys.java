/*
 * Holds the test trades layout plugin key as a shared string constant.
 */
package feature.configure.plugins.generic;

public final class GenericPluginKeys {
    public static final String TEST_TRADES_LAYOUT = "TEST_TRADES_LAYOUT";

    private GenericPluginKeys() {
    }
}
