/*
 * Each constant bundles a title, a tool bar, a menu bar and a desktop kind. MAINWIN and
 * NON_TRADING share their title and desktop and differ only in their bars. getDefaultLayout is
 * derived rather than stored: only ANCHOR maps to MOSAIC.
 */
package feature.mainwin;

import feature.desktop.DesktopType;

/**
 * The kind of main container window: the classic main window, the trading anchor, or the
 * window of a session without trading; each with its title, bars, desktop and first layout.
 */
public enum MainWinType {
    MAINWIN("Main Window", ToolbarType.MAINWIN, MenubarType.MAINWIN, DesktopType.MAINWIN),
    ANCHOR("Mosaic", ToolbarType.ANCHOR, MenubarType.ANCHOR, DesktopType.MOSAIC),
    NON_TRADING("Main Window", ToolbarType.NON_TRADING, MenubarType.NON_TRADING, DesktopType.MAINWIN);

    private final String m_title;
    private final ToolbarType m_toolbarType;
    private final MenubarType m_menubarType;
    private final DesktopType m_desktopType;

    MainWinType(String title, ToolbarType toolbarType, MenubarType menubarType, DesktopType desktopType) {
        m_title = title;
        m_toolbarType = toolbarType;
        m_menubarType = menubarType;
        m_desktopType = desktopType;
    }

    public String getTitle() {
        return m_title;
    }

    public ToolbarType getToolbarType() {
        return m_toolbarType;
    }

    public MenubarType getMenubarType() {
        return m_menubarType;
    }

    public DesktopType getDesktopType() {
        return m_desktopType;
    }

    public DefaultLayout getDefaultLayout() {
        // A newly added constant gets CLASSIC unless this test is changed.
        return this == ANCHOR ? DefaultLayout.MOSAIC : DefaultLayout.CLASSIC;
    }

    /**
     * The premade layout a new container of this kind starts with.
     */
    public enum DefaultLayout {
        CLASSIC("classic"),
        MOSAIC("mosaic");

        /**
         * Plain lowercase ids, "classic" and "mosaic", which getId returns as given.
         */
        private final String m_id;

        DefaultLayout(String id) {
            m_id = id;
        }

        public String getId() {
            return m_id;
        }
    }
}
