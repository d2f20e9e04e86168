/*
 * Base for windows that can also be hosted on a desktop. It keeps per-window state: subtitle,
 * title text, the attached and hibernating flags, and a standard-type DesktopLayout for the
 * window's bounds. Its overridable hooks report insets, height share, width fill, font type and
 * focus restore, and react to activation, minimizing and restoring. Until a subclass overrides
 * them, most hooks do nothing or return fixed defaults.
 */
package feature.desktop;

import java.awt.Insets;

import feature.font.FontType;

import jclient.BoundsAwareWindow;

/**
 * A window that can also be shown inside a desktop, in a DesktopFrame: its content pane then moves
 * into the frame, and the frame asks it for its title, sizes and state.
 */
public abstract class DesktopContent extends BoundsAwareWindow {

    public static final Insets DEFAULT_INSETS = new Insets(0, 0, 0, 0);

    private static int s_branchFlag;
    private static int s_controlFlag;

    private String m_subtitle;
    private String m_titleText;
    private boolean m_attached;
    private boolean m_hibernating;
    /**
     * Each window has its own standard-type layout, where its bounds on a desktop are kept.
     */
    private final DesktopLayout m_containerLayout = new DesktopLayout(DesktopType.STANDARD);

    public static int branchFlag() {
        return s_branchFlag;
    }

    public static int controlFlag() {
        return s_controlFlag;
    }

    protected DesktopContent(String title) {
        super(title);
    }

    /**
     * The component name doubles as the window id, so renaming the component changes the id.
     */
    public String getWindowId() {
        return getName();
    }

    public FontType getFontType() {
        return FontType.GLOBAL;
    }

    public DesktopLayout getContainerLayout() {
        return m_containerLayout;
    }

    public Insets getContentInsets() {
        // Returns null here rather than DEFAULT_INSETS.
        return null;
    }

    /**
     * The share of the desktop height that the window takes; 0 keeps its own height.
     */
    public float getHeightRatio() {
        return 0.0F;
    }

    public boolean fillsWidth() {
        return false;
    }

    public boolean shouldRestoreFocus() {
        return true;
    }

    public String getSubtitle() {
        return m_subtitle;
    }

    public void setSubtitle(String subtitle) {
        m_subtitle = subtitle;
    }

    public String getTitleText() {
        // Falls back to the window title while no title text is set.
        return m_titleText != null ? m_titleText : getTitle();
    }

    public void setTitleText(String text) {
        m_titleText = text;
    }

    public boolean isAttached() {
        return m_attached;
    }

    public void setAttached(boolean attached) {
        m_attached = attached;
    }

    public boolean isHibernating() {
        return m_hibernating;
    }

    public void setHibernating(boolean hibernating) {
        m_hibernating = hibernating;
    }

    public void setVisibleJts(boolean visible) {
        setVisible(visible);
    }

    public void activateWindow() {
        toFront();
    }

    public void onActivated() {
    }

    public void onRestored() {
        // Restoring always ends hibernation; minimizing does not start it.
        m_hibernating = false;
    }

    public void onMinimized() {
    }

    public void notifyFrameState(boolean ownerChanged) {
    }
}
