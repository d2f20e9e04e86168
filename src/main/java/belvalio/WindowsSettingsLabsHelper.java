package belvalio;

import feature.desktop.ContainerTabsConfiguration;
import feature.desktop.DesktopConfiguration;
import feature.desktop.DesktopType;
import feature.desktop.ContainerState;
import feature.desktop.DesktopLayoutUtil;
import feature.desktop.DesktopNames;
import feature.desktop.sidecar.SidecarNames;
import feature.mainwin.MenubarType;
import feature.mainwin.ToolbarType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import jclient.ClientSession;

import jutils.AppUtils;

import trader.common.ClientSettings;
import trader.common.factory.ServiceFactory;

import twslaunch.trader.common.Disposable;

/** Helper methods to prep settings to be ready for save/load in Labs */
public class WindowsSettingsLabsHelper {
    /** Primary names of container windows */
    private static final List<String> CONTAINER_PRIMARY_NAMES = Arrays.asList("Container Desktop", DesktopNames.PRIMARY_NAME, SidecarNames.PRIMARY_NAME);

    /**
     * Mark every window that isn't a container with a "premade" flag
     * <br>During a Labs save, we need to externalize the fact that a window isn't managed by the user so that it can be properly loaded into
     * a labs lines.  This method sets the boolean value "PREMADE_WINDOW" within a window's WindowConfiguration independent of any other flags
     * that are present.
     * 
     * @param windowsSettings WindowsSettings instance to prepare for a Labs export
     */
    public static void markNonContainerWindows(WindowsSettings windowsSettings, DesktopType desktopType) {
        // The flag is recomputed for every window, so its starting value has no effect.
        boolean picky = false;
        List<WindowConfiguration> allPremadeWindowConfigs = new ArrayList<WindowConfiguration>();

        for (WindowConfiguration windowConfig : windowsSettings.getWindows()) {
            picky = CONTAINER_PRIMARY_NAMES.contains(windowConfig.getNamePrimary());
            if (picky == false) {
                allPremadeWindowConfigs.add(windowConfig);
            }
        }

        // Flags are set in a second pass, after the whole list has been scanned.
        for (WindowConfiguration premadeConfig : allPremadeWindowConfigs) {
            WindowConfigurationUtilities.setFlag(premadeConfig, "PREMADE_WINDOW", true);
        }
    }

    /**
     * Mark premade windows including ones inside containers
     * 
     * @param windowsSettings WindowsSettings instance to prepare for a Labs export
     */
    public static void markPremadeWindows(WindowsSettings windowsSettings) {
        // Mark managed frames
        for (ContainerState containerState : DesktopLayoutUtil.getContainerStates(windowsSettings, CONTAINER_PRIMARY_NAMES)) {
            WindowConfiguration containerWindowConfig = containerState.getContainerWindowConfig();

            // This is a continue, so a container already flagged PREMADE_AWARE is skipped
            // and any containers after it are still marked in this call.
            if (WindowConfigurationUtilities.getFlag(containerWindowConfig, "PREMADE_AWARE")) {
                continue;
            }

            Map<DesktopConfiguration, List<InternalFrameConfiguration>> internalFrameConfigs = containerState.getInternalFrameConfigs();
            Map<InternalFrameConfiguration, WindowConfiguration> internalFramesToWinConfigMap = containerState.getFrameWindowConfigs();

            for (Map.Entry<DesktopConfiguration, List<InternalFrameConfiguration>> internalFrameConfigsEntry : internalFrameConfigs.entrySet()) {
                // Only tabs whose type is set and reports isPremade have their windows flagged;
                // tabs with a null type are skipped.
                if (internalFrameConfigsEntry.getKey().getType() == null || internalFrameConfigsEntry.getKey().getType().isPremade() == false) {
                    continue;
                }

                List<InternalFrameConfiguration> internalFrameConfigListForTab = internalFrameConfigsEntry.getValue();
                for (InternalFrameConfiguration internalFrameConfig : internalFrameConfigListForTab) {
                    WindowConfiguration windowConfig = internalFramesToWinConfigMap.get(internalFrameConfig);
                    if (windowConfig != null) {
                        WindowConfigurationUtilities.setFlag(windowConfig, "PREMADE_WINDOW", true);
                    } else {
                        // A frame with no matching window is logged and skipped, so one missing
                        // mapping does not stop the rest of the container from being marked.
                        AppUtils.logWarning("Did not find window configuration to set PREMADE_WINDOW flag, internal frame was "
                                + internalFrameConfig);
                    }
                }
            }

            // The container is flagged only after its frames are processed, so a later call skips
            // containers that were already handled.
            WindowConfigurationUtilities.setFlag(containerWindowConfig, "PREMADE_AWARE", true);
        }
    }

    /**
     * Preps the given container state settings to be a labs line ready for export
     * 
     * @param selectedContainerConfig container to prep
     * @param windowsSettings instances which contains windowConfig
     */
    public static void prepareSettingsForLab(WindowConfiguration selectedContainerConfig, WindowsSettings windowsSettings, DesktopType desktopType) {

        if (selectedContainerConfig == null) {
            AppUtils.logError("Unable to prepare settings to load in a lab, container configuration not found");
            return;
        }

        // Windows are marked before the window list is copied below, so the removal candidates
        // already carry the PREMADE_WINDOW flag.
        markNonContainerWindows(windowsSettings, desktopType);

        // 1. collect all windows other than the selected container
        List<WindowConfiguration> windowsToRemove = new ArrayList<WindowConfiguration>();
        for (WindowConfiguration windowConfig : windowsSettings.getWindows()) {
            if (windowConfig == selectedContainerConfig) {
                continue;
            }
            windowsToRemove.add(windowConfig);
        }
        DesktopLayoutUtil.configureContainer(null, selectedContainerConfig, windowsSettings, ToolbarType.CONTAINER,
                MenubarType.CONTAINER, desktopType);

        DesktopLayoutUtil.applyContainerLayout(selectedContainerConfig, DesktopLayoutUtil.createContainerLayout(selectedContainerConfig));
        String containerMarker = DesktopLayoutUtil.getMarker(selectedContainerConfig);

        // 2. create a group for all tabs corresponding to the selected container
        String containerWindowTitle = selectedContainerConfig.getTitle();
        ContainerTabsConfiguration containerTabsConfig = DesktopLayoutUtil.getContainerTabs(selectedContainerConfig);
        containerTabsConfig.getSelectedDesktop().setTitle(containerWindowTitle);
        containerTabsConfig.getSelectedDesktop().setLocked(false);

        List<String> tabTitles = new ArrayList<String>();
        // Only windows that share the selected container's marker contribute tab titles. Titles
        // equal to the container title are skipped because the selected desktop already carries
        // that title, and empty titles are ignored.
        for (WindowConfiguration windowConfig : windowsToRemove) {
            String windowMarker = windowConfig.getContainerMarker();
            if (AppUtils.stringsEqual(windowMarker, containerMarker)) {
                String windowDesktopTabTitle = windowConfig.getDesktopTab();
                if (AppUtils.stringsEqual(containerWindowTitle, windowDesktopTabTitle)) {
                    // tab is already named after the container
                    continue;
                }
                if (AppUtils.isNotEmpty(windowDesktopTabTitle)) {
                    // collect each tab title once
                    if (tabTitles.contains(windowDesktopTabTitle) == false) {
                        tabTitles.add(windowDesktopTabTitle);
                    }
                    continue;
                }
            }
        }
        for (String tabTitle : tabTitles) {
            // Each new tab is a copy of the selected desktop, which was just retitled and
            // unlocked, and then gets its own title.
            DesktopConfiguration tabDesktop = containerTabsConfig.getSelectedDesktop().copy();
            containerTabsConfig.addDesktop(tabDesktop, false);
            tabDesktop.setTitle(tabTitle);
        }

        // This runs last so that the tabs created above are in place when premade frames are
        // marked.
        markPremadeWindows(windowsSettings);
    }

    /**
     * Mark the container anchor window
     * @param windowConfig if null, nothing happens
     */
    public static void markContainerAnchor(WindowConfiguration windowConfig) {
        if (windowConfig == null) {
            return;
        }
        WindowConfigurationUtilities.setFlag(windowConfig, "CONTAINER_ANCHOR_WINDOW", true);
    }

    /**
     * Create a window to hold a container.  Setting restoreForLabs registers a disposable that clears the restore flags again and
     * unregisters the window
     */
    public static WindowConfiguration createWindowConfiguration(ServiceFactory factory, String containerPrimaryName, String containerMarker,
            WindowGroup windowGroup, boolean restoreForLabs, boolean centered) {

        ClientSettings clientSettings = factory.getSettingsService().createClientSettings();
        clientSettings.setCentered(centered);

        final WindowConfiguration windowConfig = new WindowConfiguration(containerPrimaryName, clientSettings.getBounds());
        windowConfig.applyConfiguration(clientSettings);
        windowConfig.setRestoreWindow(true);
        windowConfig.setRestoreIfEmpty(true);
        windowConfig.setGroup(windowGroup);
        windowConfig.setContainerMarker(containerMarker);
        if (restoreForLabs) {
            // The cleanup is tied to clientSettings through addDisposable. When it runs, it turns
            // both restore flags off and unregisters the window from the default session's
            // registry.
            windowConfig.addDisposable(clientSettings, new Disposable() {
                @Override
                public void destroy() {
                    windowConfig.setRestoreWindow(false);
                    windowConfig.setRestoreIfEmpty(false);
                    defaultClient().getWindowRegistry().unregister(windowConfig);
                }
            });
        }
        return windowConfig;
    }

    /** Strips windows whose non-empty content isn't restorable out of the windows settings; container windows are kept */
    public static void removeUnrestorableWindows(WindowsSettings windowsSettings) {
        List<WindowConfiguration> windowsToRemove = new ArrayList<WindowConfiguration>();
        for (WindowConfiguration windowConfig : windowsSettings.getWindows()) {
            if (DesktopLayoutUtil.isContainer(windowConfig)) {
                continue;
            }

            ListOfContents listOfContents = windowConfig.getContents();
            // Only windows whose content list is non-null, non-empty and has no active entry are
            // removed; windows with null or empty contents are kept.
            if (listOfContents != null && !listOfContents.isEmpty() && !listOfContents.anyIsActive()) {
                windowsToRemove.add(windowConfig);
                AppUtils.logFormatted("WindowsSettingsLabsHelper: Removing '%s' from WindowsSettings since content %s isn't restorable", windowConfig.getMapKey(),
                        listOfContents);
            }
        }
        // Windows are removed after the scan ends, so the collection returned by
        // getWindowConfigurations is not changed while it is being iterated.
        for (WindowConfiguration windowConfig : windowsToRemove) {
            windowsSettings.removeWindow(windowConfig);
            windowsSettings.removeFromZOrder(windowConfig);
        }
    }

    /** Removes layout tabs from the containers and drops the windows placed on them from the windows settings */
    public static void rebuildContainerTabs(WindowsSettings windowsSettings) {
        List<WindowConfiguration> outliers = new ArrayList<WindowConfiguration>();
        // Convert old container tabs into a new desktop model
        for (ContainerState containerState : DesktopLayoutUtil.getContainerStates(windowsSettings, CONTAINER_PRIMARY_NAMES)) {
            Map<DesktopConfiguration, List<WindowConfiguration>> layoutTabs = containerState.getLayoutTabs();
            ContainerTabsConfiguration containerTabs = containerState.getTabsConfig();
            WindowConfiguration containerWindowConfig = containerState.getContainerWindowConfig();
            if (containerTabs == null) {
                outliers.add(containerWindowConfig);
                continue;
            }
            DesktopConfiguration selectedTab = containerTabs.getSelectedDesktop();
            boolean hasGroupTabs = false;
            boolean addIfMissing = false;
            for (DesktopConfiguration tabConfig : layoutTabs.keySet()) {
                DesktopType tabType = (tabConfig == null) ? null : tabConfig.getType();
                // A null tab config gives a null type, which DesktopType.isLayout is asked about
                // first; layout tabs and non-standard tabs are both treated as group tabs and
                // removed.
                if (!DesktopType.isLayout(tabType) && tabType.isStandard()) {
                    continue;
                }
                hasGroupTabs = true;
                containerTabs.removeDesktop(tabConfig);
                if (tabConfig == selectedTab) {
                    // This layout tab was selected, clear the selection
                    containerTabs.setSelectedDesktop((DesktopConfiguration) null);
                    addIfMissing = true;
                }

                // Remove the tab's frames from ExtendedConfig and drop their windows
                for (WindowConfiguration windowConfig : layoutTabs.get(tabConfig)) {
                    // The frame is dropped from the container's extended configuration before its
                    // window is queued, so the container keeps no frame for a window that is about
                    // to be removed.
                    containerWindowConfig.removeExtendedConfiguration(DesktopLayoutUtil.getSettingsKey(windowConfig));
                    outliers.add(windowConfig);
                }
            }
            // Read after the removals above, so this holds only the tabs that survived this
            // container's pass.
            DesktopConfiguration[] layoutPanes = containerTabs.getDesktops();
            if (hasGroupTabs == false) {
                continue;
            }
            if (addIfMissing && layoutPanes.length == 0) {
                // The selected tab was removed and no tab is left, drop the container window
                outliers.add(containerWindowConfig);
                continue;
            }
            // The first remaining tab is removed from the tab list and then made the selected
            // desktop, so it is held as the selection rather than as a listed tab.
            if (addIfMissing) {
                // The selected tab was removed, select the first remaining tab and re-key its frames without a desktop tab
                DesktopConfiguration tabConfig = layoutPanes[0];
                containerTabs.removeDesktop(tabConfig);
                containerTabs.setSelectedDesktop(tabConfig);
                // If layoutTabs has no entry for this tab, get returns null and the loop throws.
                for (WindowConfiguration windowConfig : layoutTabs.get(tabConfig)) {
                    // The frame is stored under a key taken from the window, and that key changes
                    // once the desktop tab is cleared, so it is read and removed under the old key
                    // and put back under the new one.
                    String windowSettingsKey = DesktopLayoutUtil.getSettingsKey(windowConfig);
                    // The config is read before it is removed; reading it afterwards would store a
                    // null under the new key.
                    InternalFrameConfiguration internalFrameConfig = (InternalFrameConfiguration) containerWindowConfig.getExtendedConfiguration(windowSettingsKey);
                    containerWindowConfig.removeExtendedConfiguration(windowSettingsKey);
                    windowConfig.setDesktopTab(null);
                    containerWindowConfig.putExtendedConfiguration(DesktopLayoutUtil.getSettingsKey(windowConfig), internalFrameConfig);
                }
            }
            TabPaneConfiguration selectedTabConfig = ((TabPaneConfiguration) containerWindowConfig.getExtendedConfiguration("DESK_SELECTED_TAB"));
            // The index is compared with ">" against the remaining tab count, so an index equal to
            // that count is kept as is; only a larger one is reset to the first tab.
            if (selectedTabConfig != null && selectedTabConfig.getSelectedIndex() > layoutPanes.length) {
                // The selected tab is no longer in the collection of available tabs, reset the selected tab
                selectedTabConfig.setSelectedIndex(0);
            }
        }
        // Removal waits until all containers are walked, so the settings are not changed while
        // getContainerStates results are still in use; references are cleared along with each
        // configuration.
        for (WindowConfiguration windowConfig : outliers) {
            windowsSettings.removeWindow(windowConfig);
            windowsSettings.removeFromZOrder(windowConfig);
        }
    }

    /** Returns the default ClientSession */
    private static ClientSession defaultClient() {
        return ClientSession.getInstance();
    }
}
