/*
 * Builds the application's toolbar from a toolbar setting and a compact flag. Both are fixed at
 * construction and only returned by the getters.
 */
package jtoolbar;

import belvalio.ToolbarSetting;

/**
 * The application's toolbar, laid out after the user's toolbar setting.
 */
public class JtsToolbar extends ToolBar {
    private final ToolbarSetting m_setting;
    private final boolean m_compact;

    public JtsToolbar(ToolbarSetting setting, boolean compact) {
        m_setting = setting;
        m_compact = compact;
    }

    public ToolbarSetting getSetting() {
        return m_setting;
    }

    public boolean isCompact() {
        return m_compact;
    }
}
