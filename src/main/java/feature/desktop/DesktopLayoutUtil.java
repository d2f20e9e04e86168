/*
 * Reads and rewrites the container windows of a saved layout. A container's desktops live either
 * in a ContainerTabsConfiguration under TABS_KEY or in a single DesktopConfiguration under
 * DESKTOP_KEY. Each placed window's InternalFrameConfiguration sits in the same extended map under
 * its frame key, and toWindowKey strips the tab suffix to find the window again. fixLayout runs
 * prepareTabs, updateLayout and finishTabs in that order: single desktops become tabs, frames of
 * missing windows are dropped, and every tab set ends up with a selection. The other helpers build
 * or grow desktops, mark containers and keep bounds on the screen.
 */
package feature.desktop;

import java.awt.Component;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.swing.SwingUtilities;

import belvalio.ExtendedConfiguration;
import belvalio.ExtendedConfigurationMap;
import belvalio.InternalFrameConfiguration;
import belvalio.WindowConfiguration;
import belvalio.WindowGroup;
import belvalio.WindowsSettings;

import feature.desktop.sidecar.SidecarNames;

/**
 * The container windows of a layout and the frames placed on their desktops. A container keeps,
 * in its window configuration, its tabs (ContainerTabsConfiguration) or its single desktop
 * (DesktopConfiguration), and an InternalFrameConfiguration per placed window, under the window's
 * key ("Primary|Secondary", with "_TAB" added for a window that lies on a desktop tab).
 */
public final class DesktopLayoutUtil {

    public static final String CONTAINER = "Container Desktop";
    /**
     * A window counts as a container by name when its primary name is one of these three.
     */
    public static final Collection<String> CONTAINER_NAMES = Collections.unmodifiableList(
        Arrays.asList(CONTAINER, DesktopNames.PRIMARY_NAME, SidecarNames.PRIMARY_NAME));

    public static final String TABS_KEY = "ContainerTabs";
    static final String DESKTOP_KEY = "Desktop";
    static final String TAB_SUFFIX = "_TAB";

    private DesktopLayoutUtil() {
    }

    public static boolean isContainer(WindowConfiguration wc) {
        return wc != null && CONTAINER_NAMES.contains(wc.getNamePrimary());
    }

    public static boolean isContainerConfiguration(WindowConfiguration wc) {
        // Also true for windows with other names that already carry tabs or a desktop entry.
        return isContainer(wc) || getContainerTabs(wc) != null || getDesktopConfiguration(wc) != null;
    }

    public static String getContainerKey(WindowConfiguration container) {
        return container == null ? null : container.getMapKey();
    }

    /**
     * The marker that the windows placed in the container carry.
     */
    public static String getMarker(WindowConfiguration container) {
        // Identical to the container key, so the marker a window carries is its container's map
        // key.
        return getContainerKey(container);
    }

    /**
     * The key of the window's frame in its container: the window's key, plus the tab suffix when
     * the frame sits on a desktop tab (the given one, else the window's own when useWindowTab).
     */
    public static String buildFrameKey(WindowConfiguration wc, String desktopTab, boolean useWindowTab) {
        // A given tab wins over the window's own, and an empty tab adds no suffix. Example: key K
        // with desktopTab "T" gives "K_TAB"; with desktopTab null and useWindowTab false it gives
        // "K".
        String tab = desktopTab != null ? desktopTab : useWindowTab ? wc.getDesktopTab() : null;
        return wc.getMapKey() + (tab != null && !tab.isEmpty() ? TAB_SUFFIX : "");
    }

    public static String getFrameKey(WindowConfiguration wc) {
        return buildFrameKey(wc, null, true);
    }

    public static String getSettingsKey(WindowConfiguration wc) {
        return getFrameKey(wc);
    }

    public static String toWindowKey(String frameKey) {
        // Strips one trailing suffix only; null or a key without the suffix comes back as is.
        // Example: "K_TAB" gives "K".
        return frameKey != null && frameKey.endsWith(TAB_SUFFIX) ? frameKey.substring(0, frameKey.length() - TAB_SUFFIX.length()) : frameKey;
    }

    public static String getWindowKeyForTab(String frameKey) {
        return toWindowKey(frameKey);
    }

    public static ContainerTabsConfiguration getContainerTabs(WindowConfiguration wc) {
        ExtendedConfiguration conf = wc == null ? null : wc.getExtendedConfiguration(TABS_KEY);
        // Returns null, rather than failing, when no entry is stored or the entry has another
        // type.
        return conf instanceof ContainerTabsConfiguration ? (ContainerTabsConfiguration) conf : null;
    }

    /**
     * The container's selected desktop, or its single desktop when it has no tabs.
     */
    public static DesktopConfiguration getDesktopConfiguration(WindowConfiguration wc) {
        ContainerTabsConfiguration tabs = getContainerTabs(wc);
        // A tabs entry without a selection falls through to the single desktop entry.
        if (tabs != null && tabs.getSelectedDesktop() != null) {
            return tabs.getSelectedDesktop();
        }
        ExtendedConfiguration conf = wc == null ? null : wc.getExtendedConfiguration(DESKTOP_KEY);
        return conf instanceof DesktopConfiguration ? (DesktopConfiguration) conf : null;
    }

    public static List<WindowConfiguration> getContainerWindows(WindowsSettings settings) {
        List<WindowConfiguration> result = new ArrayList<WindowConfiguration>();
        for (WindowConfiguration wc : settings.getWindows()) {
            if (isContainerConfiguration(wc)) {
                result.add(wc);
            }
        }
        return result;
    }

    /**
     * The container window that has a desktop of that type, if any.
     */
    public static WindowConfiguration findDesktopWindow(WindowsSettings settings, DesktopType type) {
        for (WindowConfiguration wc : getContainerWindows(settings)) {
            ContainerTabsConfiguration tabs = getContainerTabs(wc);
            // With tabs, any tab of the type counts; without tabs, only the single desktop entry
            // is checked.
            if (tabs != null ? tabs.getDesktop(type) != null : hasType(getDesktopConfiguration(wc), type)) {
                return wc;
            }
        }
        return null;
    }

    private static boolean hasType(DesktopConfiguration desktop, DesktopType type) {
        return desktop != null && desktop.getType() == type;
    }

    public static DesktopContainer findDesktop(Component source) {
        Component c = source;
        while (c != null && !(c instanceof DesktopContainer)) {
            c = c.getParent();
        }
        // When the parent walk finds no DesktopContainer, the result comes from
        // SwingUtilities.getAncestorOfClass, which gives null if it finds none either.
        return (DesktopContainer) (c != null ? c : SwingUtilities.getAncestorOfClass(DesktopContainer.class, source));
    }

    /**
     * The containers of the given names, each with the frames of every tab and their windows.
     */
    public static List<ContainerState> getContainerStates(WindowsSettings settings, Collection<String> primaryNames) {
        List<ContainerState> states = new ArrayList<ContainerState>();
        for (WindowConfiguration container : settings.getWindows()) {
            // Unlike getContainerWindows, this filters by primary name alone, so windows that are
            // containers only by their entries are skipped.
            if (!primaryNames.contains(container.getNamePrimary())) {
                continue;
            }
            ContainerTabsConfiguration tabs = getContainerTabs(container);
            ContainerState state = new ContainerState(container, tabs);
            ExtendedConfigurationMap map = container.getExtendedConfiguration();
            if (map != null) {
                for (Map.Entry<String, InternalFrameConfiguration> frame : map.getAllOfType(InternalFrameConfiguration.class).entrySet()) {
                    // The frame key turns back into a window key by dropping the tab suffix; the
                    // window is null when it is no longer in the settings.
                    WindowConfiguration window = settings.getWindow(toWindowKey(frame.getKey()));
                    // The tab is looked up per frame, so frames of one container can land on
                    // different tabs.
                    state.addFrame(findTab(tabs, window, container), frame.getValue(), window);
                }
            }
            states.add(state);
        }
        return states;
    }

    private static DesktopConfiguration findTab(ContainerTabsConfiguration tabs, WindowConfiguration window, WindowConfiguration container) {
        if (tabs == null) {
            return getDesktopConfiguration(container);
        }
        String tab = window == null ? null : window.getDesktopTab();
        // A tab name matches a desktop by name or title; with no tab or no match, the frame goes
        // to the selected desktop, which may be null.
        if (tab != null) {
            for (DesktopConfiguration desktop : tabs.getDesktops()) {
                if (tab.equals(desktop.getName()) || tab.equals(desktop.getTitle())) {
                    return desktop;
                }
            }
        }
        return tabs.getSelectedDesktop();
    }

    public static DesktopConfiguration createDesktop(WindowConfiguration container, Object toolbarType, Object menubarType,
            DesktopType type, int width, int height, boolean centerX, boolean centerY) {
        // The container's key becomes the desktop's name.
        DesktopConfiguration desktop = new DesktopConfiguration(getContainerKey(container), type, width, height);
        // Called with the same width and height the constructor set, so the sizes stay; it sets
        // the type again and may grow the container.
        updateDesktop(container, desktop, toolbarType, menubarType, type, width, height, centerX, centerY);
        ContainerTabsConfiguration tabs = getContainerTabs(container);
        if (tabs == null) {
            tabs = new ContainerTabsConfiguration();
            container.putExtendedConfiguration(TABS_KEY, tabs);
        }
        // The new desktop becomes the selection, and any earlier selection moves into the list.
        tabs.addDesktop(desktop, true);
        return desktop;
    }

    /**
     * Sizes the desktop to hold its frames (at least the given size) and widens the container to it.
     */
    public static void updateDesktop(WindowConfiguration container, DesktopConfiguration desktop, Object toolbarType,
            Object menubarType, DesktopType type, int width, int height, boolean centerX, boolean centerY) {
        desktop.setType(type);
        // Sizes only grow. Example: a desktop 800 wide asked for 600 stays 800 wide.
        desktop.setWidth(Math.max(desktop.getWidth(), width));
        desktop.setHeight(Math.max(desktop.getHeight(), height));
        Rectangle bounds = container.getBounds();
        // The container grows only when it is smaller than the desktop on some axis. It keeps its
        // position and is then pulled onto the screen. Example: bounds 500x400 with a desktop of
        // 800x300 become 800x400 before adjustBounds. A container without bounds is left alone.
        if (bounds != null && (bounds.width < desktop.getWidth() || bounds.height < desktop.getHeight())) {
            Rectangle grown = new Rectangle(bounds.x, bounds.y, Math.max(bounds.width, desktop.getWidth()), Math.max(bounds.height, desktop.getHeight()));
            container.setBounds(adjustBounds(grown));
        }
    }

    public static void configureContainer(Object owner, WindowConfiguration container, WindowsSettings settings,
            Object toolbarType, Object menubarType, DesktopType type) {
        DesktopConfiguration desktop = getDesktopConfiguration(container);
        Rectangle bounds = container.getBounds();
        // Missing bounds give a zero size, so an existing desktop keeps its size and a new one
        // starts at zero.
        int width = bounds == null ? 0 : bounds.width;
        int height = bounds == null ? 0 : bounds.height;
        if (desktop == null) {
            createDesktop(container, toolbarType, menubarType, type, width, height, false, false);
        } else {
            updateDesktop(container, desktop, toolbarType, menubarType, type, width, height, false, false);
        }
        // Marking happens after the desktop exists, whichever branch ran.
        initContainer(container);
    }

    /**
     * Marks the container so the windows placed in it find it again.
     */
    public static void initContainer(WindowConfiguration container) {
        container.setContainerMarker(getMarker(container));
        container.setRestoreWindow(true);
    }

    public static Map<String, InternalFrameConfiguration> createContainerLayout(WindowConfiguration container) {
        ExtendedConfigurationMap map = container.getExtendedConfiguration();
        // With no extended configuration, an immutable empty map comes back, so callers must not
        // add to the result.
        return map == null ? Collections.<String, InternalFrameConfiguration>emptyMap() : map.getAllOfType(InternalFrameConfiguration.class);
    }

    /**
     * Clamps the frames of the layout into the container's desktop.
     */
    public static void applyContainerLayout(WindowConfiguration container, Map<String, InternalFrameConfiguration> layout) {
        DesktopConfiguration desktop = getDesktopConfiguration(container);
        for (Map.Entry<String, InternalFrameConfiguration> frame : layout.entrySet()) {
            // Frames are clamped only when the desktop has a positive width and height; every
            // frame is then written back into the container under its key, clamped or not.
            if (desktop != null && desktop.getWidth() > 0 && desktop.getHeight() > 0) {
                frame.getValue().clampTo(new Rectangle(0, 0, desktop.getWidth(), desktop.getHeight()));
            }
            container.putExtendedConfiguration(frame.getKey(), frame.getValue());
        }
    }

    /**
     * Adds a tab for a predefined bundle of windows to the container, in the given link group.
     */
    public static DesktopConfiguration addPredefinedTab(WindowsSettings settings, WindowConfiguration container, Object bundle, WindowGroup group) {
        String name = String.valueOf(bundle);
        // A name containing MOSAIC in any letter case makes a mosaic desktop; every other bundle
        // becomes a main-window desktop.
        DesktopType type = name.toUpperCase().contains("MOSAIC") ? DesktopType.MOSAIC : DesktopType.MAINWIN;
        DesktopConfiguration current = getDesktopConfiguration(container);
        DesktopConfiguration tab = new DesktopConfiguration(name, type,
            current == null ? 0 : current.getWidth(), current == null ? 0 : current.getHeight());
        tab.setGroup(group);
        tab.setLayoutId(bundle);
        ContainerTabsConfiguration tabs = getContainerTabs(container);
        if (tabs == null) {
            tabs = new ContainerTabsConfiguration();
            container.putExtendedConfiguration(TABS_KEY, tabs);
            // When the container had no tabs yet, its current desktop moves in first as the
            // selection, so the new tab lands in the list behind it.
            if (current != null) {
                tabs.addDesktop(current, true);
            }
        }
        // The new tab is selected only when nothing else is.
        tabs.addDesktop(tab, tabs.getSelectedDesktop() == null);
        return tab;
    }

    /**
     * Before the layout is set up: a container whose single desktop is kept apart gets it as its
     * selected tab.
     */
    public static void prepareTabs(WindowsSettings settings) {
        for (WindowConfiguration container : getContainerWindows(settings)) {
            ExtendedConfiguration single = container.getExtendedConfiguration(DESKTOP_KEY);
            // Only containers with a single desktop and no tabs are converted; removing the single
            // entry afterwards leaves the tabs as the one place getDesktopConfiguration reads.
            if (single instanceof DesktopConfiguration && getContainerTabs(container) == null) {
                ContainerTabsConfiguration tabs = new ContainerTabsConfiguration();
                tabs.addDesktop((DesktopConfiguration) single, true);
                container.putExtendedConfiguration(TABS_KEY, tabs);
                container.removeExtendedConfiguration(DESKTOP_KEY);
            }
        }
    }

    /**
     * After the layout is set up: a container left without a selected tab selects its first one.
     */
    public static void finishTabs(WindowsSettings settings) {
        for (WindowConfiguration container : getContainerWindows(settings)) {
            ContainerTabsConfiguration tabs = getContainerTabs(container);
            // Example: tabs [A, B] with no selection become A selected and the list [B].
            if (tabs != null && tabs.getSelectedDesktop() == null && tabs.getDesktops().length > 0) {
                DesktopConfiguration first = tabs.getDesktops()[0];
                tabs.removeDesktop(first);
                tabs.setSelectedDesktop(first);
            }
        }
    }

    public static void updateContainers(WindowsSettings settings) {
        for (WindowConfiguration container : getContainerWindows(settings)) {
            // Existing markers are kept; only missing ones are filled from the container key.
            if (container.getContainerMarker() == null) {
                container.setContainerMarker(getMarker(container));
            }
        }
    }

    /**
     * Drops the frames whose windows are gone from the layout.
     */
    public static void updateLayout(WindowsSettings settings) {
        for (WindowConfiguration container : getContainerWindows(settings)) {
            ExtendedConfigurationMap map = container.getExtendedConfiguration();
            if (map == null) {
                continue;
            }
            // Keys are collected during the scan and removed only after it ends.
            List<String> gone = new ArrayList<String>();
            for (String frameKey : map.getAllOfType(InternalFrameConfiguration.class).keySet()) {
                // A frame whose window key no longer resolves in the settings is dropped.
                if (settings.getWindow(toWindowKey(frameKey)) == null) {
                    gone.add(frameKey);
                }
            }
            map.removeKeys(gone);
        }
    }

    public static void fixLayout(WindowsSettings settings) {
        // Singles become tabs first, stale frames go next, and last any tab set left without a
        // selection selects its first tab.
        prepareTabs(settings);
        updateLayout(settings);
        finishTabs(settings);
    }

    /**
     * Bounds moved and shrunk so that they lie on the screen.
     */
    public static Rectangle adjustBounds(Rectangle bounds) {
        // With no bounds, or without a screen, the input comes back unchanged.
        if (bounds == null || GraphicsEnvironment.isHeadless()) {
            return bounds;
        }
        Rectangle screen = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
        // Size is capped at the usable screen area first, then the origin moves so the rectangle
        // fits. Example: screen 0,0 at 1920x1040 and bounds 1800,100 at 400x300 give 1520,100 at
        // 400x300.
        int width = Math.min(bounds.width, screen.width);
        int height = Math.min(bounds.height, screen.height);
        int x = Math.max(screen.x, Math.min(bounds.x, screen.x + screen.width - width));
        int y = Math.max(screen.y, Math.min(bounds.y, screen.y + screen.height - height));
        return new Rectangle(x, y, width, height);
    }

    public static String buildTitle(DesktopContent content, String tabName) {
        String title = content == null ? null : content.getTitle();
        // With no tab name the title is returned alone. Otherwise the two are joined: title
        // "Chart" and tab "Alpha" give "Chart - Alpha".
        return tabName == null || tabName.isEmpty() ? title : title + " - " + tabName;
    }

    public static String buildKey(DesktopContent content, String tab, boolean onTab) {
        String key = content == null ? "" : String.valueOf(content.getWindowId());
        // The suffix is added when onTab is set or a non-empty tab is given; with null content,
        // the key is the empty string, followed by the suffix when it applies.
        return key + (onTab || (tab != null && !tab.isEmpty()) ? TAB_SUFFIX : "");
    }
}
