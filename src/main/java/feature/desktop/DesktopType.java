/*
 * Each constant fixes two flags at declaration, whether its tab is standard and whether it is
 * attachable, while premade and default are derived from the constant itself rather than stored.
 */
package feature.desktop;

/**
 * The kind of a desktop (a tab of a container window): the main window's, the mosaic, a plain
 * user desktop, or a layout tab made from premade windows.
 */
public enum DesktopType {
    MAINWIN(true, true),
    MOSAIC(true, true),
    STANDARD(true, true),
    /**
     * LAYOUT is the only kind that is neither standard nor attachable.
     */
    LAYOUT(false, false);

    private final boolean m_standard;
    private final boolean m_attachable;

    DesktopType(boolean standard, boolean attachable) {
        m_standard = standard;
        m_attachable = attachable;
    }

    /**
     * A tab that a container keeps: the main window's, the mosaic or a user desktop; a layout tab
     * is not kept when the layout is restored.
     */
    public boolean isStandard() {
        return m_standard;
    }

    /**
     * A desktop made from a premade layout, whose windows are marked premade.
     */
    public boolean isPremade() {
        // MOSAIC counts as premade even though it is standard and attachable, so premade does not
        // follow from the stored flags.
        return this == LAYOUT || this == MOSAIC;
    }

    public boolean isAttachable() {
        return m_attachable;
    }

    /**
     * No type counts as the default one, the main window's.
     */
    public static boolean isDefault(DesktopType type) {
        return type == null || type == MAINWIN;
    }

    /**
     * A null type gives false here, unlike isDefault, which treats null as MAINWIN.
     */
    public static boolean isLayout(DesktopType type) {
        return type == LAYOUT;
    }
}
