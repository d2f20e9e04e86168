/*
 * Holds the key under which a window stores its blade tab configuration, and the modes for saving
 * it.
 */
package veldaren.plaf.blade;

/**
 * Names under which a window keeps its blade tab configuration.
 */
public final class BladeTabsConfigurationUtilities {
    /**
     * Every read, write and removal in BladeTabsUtilities uses this key.
     */
    public static final String CONFIGURATION_KEY = "BladeTabs";

    /**
     * How a configuration is stored: replacing the window's one, or only when the window has none.
     */
    public enum SaveType {
        Default,
        IfAbsent
    }

    private BladeTabsConfigurationUtilities() {
    }
}
