/*
 * Stores the state of one desktop tab as an ExtendedConfiguration. The no-argument constructor
 * serves copy, which fills a fresh instance through WindowsSettings.xmlCopy. scale resizes width
 * and height through a ScaleFactor. Extended settings exist only after
 * getOrCreateExtendedConfiguration first asks for them.
 */
package feature.desktop;

import belvalio.ExtendedConfigurationMap;
import belvalio.ScaleFactor;
import belvalio.WindowGroup;
import belvalio.WindowsSettings;

import mivalia.DontObfuscate;

/**
 * Saved state of one desktop (tab) of a container window: its name and title, kind, link group,
 * layout, size, and the frames placed on it.
 */
public class DesktopConfiguration extends belvalio.ExtendedConfiguration implements DontObfuscate {

    private String m_name;
    private String m_title;
    /**
     * These defaults hold after the no-argument constructor: a standard desktop in no link group.
     */
    private DesktopType m_type = DesktopType.STANDARD;
    private WindowGroup m_group = WindowGroup.GROUP_NONE;
    private String m_layoutId;
    private boolean m_locked;
    /**
     * Zero until set; DesktopLayoutUtil treats a zero width or height as unsized and then skips
     * clamping frames to it.
     */
    private int m_width;
    private int m_height;
    private ExtendedConfigurationMap m_extendedConfiguration;

    public DesktopConfiguration() {
    }

    public DesktopConfiguration(String name, DesktopType type, int width, int height) {
        m_name = name;
        m_type = type;
        m_width = width;
        m_height = height;
    }

    public String getName() {
        return m_name;
    }

    public void setName(String name) {
        m_name = name;
    }

    public String getTitle() {
        // Falls back to the name, so a desktop without a title still shows its name;
        // setTitle(null) brings that back.
        return m_title != null ? m_title : m_name;
    }

    public void setTitle(String title) {
        m_title = title;
    }

    public DesktopType getType() {
        return m_type;
    }

    public void setType(DesktopType type) {
        m_type = type;
    }

    public WindowGroup getGroup() {
        return m_group;
    }

    public void setGroup(WindowGroup group) {
        m_group = group;
    }

    public String getLayoutId() {
        return m_layoutId;
    }

    public void setLayoutId(Object layoutId) {
        // Takes any object and keeps its toString form, as with the bundle passed by
        // addPredefinedTab; null clears the id.
        m_layoutId = layoutId == null ? null : layoutId.toString();
    }

    public boolean isLocked() {
        return m_locked;
    }

    public void setLocked(boolean locked) {
        m_locked = locked;
    }

    public int getWidth() {
        return m_width;
    }

    public void setWidth(int width) {
        m_width = width;
    }

    public int getHeight() {
        return m_height;
    }

    public void setHeight(int height) {
        m_height = height;
    }

    public ExtendedConfigurationMap getExtendedConfiguration() {
        return m_extendedConfiguration;
    }

    /**
     * Creates the map on first use; getExtendedConfiguration alone may still return null before
     * this is called.
     */
    public ExtendedConfigurationMap getOrCreateExtendedConfiguration() {
        if (m_extendedConfiguration == null) {
            m_extendedConfiguration = new ExtendedConfigurationMap();
        }
        return m_extendedConfiguration;
    }

    public void scale(ScaleFactor factor) {
        // Each axis is scaled on its own, through scaleX and scaleY.
        m_width = factor.scaleX(m_width);
        m_height = factor.scaleY(m_height);
    }

    public DesktopConfiguration copy() {
        // The copy is a fresh instance made by the no-argument constructor and filled through
        // WindowsSettings.xmlCopy.
        return WindowsSettings.xmlCopy(this, new DesktopConfiguration());
    }

    @Override
    public String toString() {
        return "DesktopConfiguration: m_name [" + m_name + "] m_title [" + m_title + "] m_type [" + m_type + "] m_group [" + m_group + "]";
    }
}
