/*
 * Gathers one container window's layout for reading. DesktopLayoutUtil.getContainerStates creates
 * it with the container and its tabs, then calls addFrame once for each stored frame. The three
 * maps are kept in step: both per-tab lists are created together, and each frame is also mapped to
 * its window.
 */
package feature.desktop;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import belvalio.InternalFrameConfiguration;
import belvalio.WindowConfiguration;

/**
 * A container window of a layout with what lies in it: its tabs, the frames of each tab and the
 * windows of those frames.
 */
public class ContainerState {

    private final WindowConfiguration m_containerWindowConfig;
    private final ContainerTabsConfiguration m_tabsConfig;
    /**
     * Insertion-ordered, so tabs appear in the order their first frame arrived; the lists hold
     * only non-null windows.
     */
    private final Map<DesktopConfiguration, List<WindowConfiguration>> m_layoutTabs = new LinkedHashMap<DesktopConfiguration, List<WindowConfiguration>>();
    /**
     * Has the same keys as m_layoutTabs and lists every frame, including those whose window is
     * null.
     */
    private final Map<DesktopConfiguration, List<InternalFrameConfiguration>> m_internalFrameConfigs = new LinkedHashMap<DesktopConfiguration, List<InternalFrameConfiguration>>();
    /**
     * Keyed by identity, so two frame configurations that compare equal still get separate
     * entries; a frame with no window maps to null.
     */
    private final Map<InternalFrameConfiguration, WindowConfiguration> m_frameWindowConfigs = new IdentityHashMap<InternalFrameConfiguration, WindowConfiguration>();

    public ContainerState(WindowConfiguration containerWindowConfig, ContainerTabsConfiguration tabsConfig) {
        m_containerWindowConfig = containerWindowConfig;
        m_tabsConfig = tabsConfig;
    }

    /**
     * The tab may be null when the container has neither tabs nor a desktop; both LinkedHashMaps
     * accept a null key.
     */
    void addFrame(DesktopConfiguration tab, InternalFrameConfiguration frame, WindowConfiguration window) {
        List<WindowConfiguration> windows = m_layoutTabs.get(tab);
        if (windows == null) {
            windows = new ArrayList<WindowConfiguration>();
            m_layoutTabs.put(tab, windows);
            // Both lists are created at once, so the get on m_internalFrameConfigs below never
            // returns null.
            m_internalFrameConfigs.put(tab, new ArrayList<InternalFrameConfiguration>());
        }
        // A missing window still records its frame, so a tab's frame count and window count can
        // differ.
        if (window != null) {
            windows.add(window);
        }
        m_internalFrameConfigs.get(tab).add(frame);
        m_frameWindowConfigs.put(frame, window);
    }

    public WindowConfiguration getContainerWindowConfig() {
        return m_containerWindowConfig;
    }

    public ContainerTabsConfiguration getTabsConfig() {
        return m_tabsConfig;
    }

    /**
     * This and the two getters below return the live maps, not copies, so callers that change them
     * change this state.
     */
    public Map<DesktopConfiguration, List<WindowConfiguration>> getLayoutTabs() {
        return m_layoutTabs;
    }

    public Map<DesktopConfiguration, List<InternalFrameConfiguration>> getInternalFrameConfigs() {
        return m_internalFrameConfigs;
    }

    public Map<InternalFrameConfiguration, WindowConfiguration> getFrameWindowConfigs() {
        return m_frameWindowConfigs;
    }
}
