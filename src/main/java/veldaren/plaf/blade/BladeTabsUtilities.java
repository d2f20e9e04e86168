/*
 * Reads, writes and mends the blade tab configuration a window keeps under CONFIGURATION_KEY among
 * its extended configurations. Every write path goes through setConfiguration, and every read
 * through getConfiguration. The get, set, save and saveTabs names are aliases for these same two
 * paths.
 */
package veldaren.plaf.blade;

import belvalio.BladeTabsConfiguration;
import belvalio.BladeTabsType;
import belvalio.ExtendedConfiguration;
import belvalio.WindowConfiguration;

/**
 * Reads and stores the blade tab configuration that a window keeps among its extended
 * configurations.
 */
public final class BladeTabsUtilities {

    private BladeTabsUtilities() {
    }

    public static BladeTabsConfiguration getConfiguration(WindowConfiguration window) {
        ExtendedConfiguration conf = window.getExtendedConfiguration(BladeTabsConfigurationUtilities.CONFIGURATION_KEY);
        // A value stored under the key that is not a BladeTabsConfiguration is reported as null,
        // the same as no entry. setConfiguration and fixTabsConfiguration therefore treat it as
        // absent.
        return conf instanceof BladeTabsConfiguration ? (BladeTabsConfiguration) conf : null;
    }

    public static BladeTabsConfiguration getTabsConfiguration(WindowConfiguration window) {
        return getConfiguration(window);
    }

    public static void setConfiguration(WindowConfiguration window, BladeTabsConfiguration configuration,
                                        BladeTabsConfigurationUtilities.SaveType saveType) {
        // IfAbsent does nothing when a configuration already exists. With none stored, it writes
        // like Default.
        if (saveType == BladeTabsConfigurationUtilities.SaveType.IfAbsent && getConfiguration(window) != null) {
            return;
        }
        // Saving null removes the entry, so null is the way to clear a window's configuration.
        if (configuration == null) {
            window.removeExtendedConfiguration(BladeTabsConfigurationUtilities.CONFIGURATION_KEY);
        } else {
            window.putExtendedConfiguration(BladeTabsConfigurationUtilities.CONFIGURATION_KEY, configuration);
        }
    }

    public static void saveConfiguration(WindowConfiguration window, BladeTabsConfiguration configuration,
                                         BladeTabsConfigurationUtilities.SaveType saveType) {
        // Same as setConfiguration.
        setConfiguration(window, configuration, saveType);
    }

    public static void saveTabsConfiguration(WindowConfiguration window, BladeTabsConfiguration configuration,
                                             BladeTabsConfigurationUtilities.SaveType saveType) {
        // Same as setConfiguration.
        setConfiguration(window, configuration, saveType);
    }

    /**
     * A stored configuration without a known type, or with a selection outside its tabs, is mended
     * so the window restores.
     */
    public static void fixTabsConfiguration(WindowConfiguration window) {
        BladeTabsConfiguration configuration = getConfiguration(window);
        // A window with no configuration is left alone. The fix only edits a configuration in
        // place and never creates one.
        if (configuration == null) {
            return;
        }
        if (configuration.getType() == null) {
            // A missing type becomes UNKNOWN.
            configuration.setType(BladeTabsType.UNKNOWN);
        }
        // Missing tab contents count as zero tabs.
        int count = configuration.getTabContents() == null ? 0 : configuration.getTabContents().size();
        // The selected index must lie in 0 to count-1. With 3 tabs, 5 or -1 becomes 0 and 2 is
        // kept.
        if (configuration.getSelectedTabIndex() < 0 || configuration.getSelectedTabIndex() >= count) {
            configuration.setSelectedTabIndex(0);
        }
        // Only the end of the row range is moved. From 4 to 2 becomes 4 to 4, and the start is
        // never changed.
        if (configuration.getActiveRowIndexTo() < configuration.getActiveRowIndexFrom()) {
            configuration.setActiveRowIndexTo(configuration.getActiveRowIndexFrom());
        }
    }
}
