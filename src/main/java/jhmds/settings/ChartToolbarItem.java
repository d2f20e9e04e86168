/*
 * Stores one toolbar entry as the command name and a visibility flag.
 */
package jhmds.settings;

import mivalia.DontObfuscate;

/** A command of the chart toolbar as configured: which one, and whether it shows. */
public class ChartToolbarItem implements ToolbarItem, DontObfuscate {

    /**
     * Held as the constant's name rather than the enum.
     */
    private String m_action;
    private boolean m_visible = true;

    public ChartToolbarItem() {
    }

    public ChartToolbarItem(ChartAction action, boolean visible) {
        m_action = action.name();
        m_visible = visible;
    }

    public ChartAction getAction() {
        // valueOf throws IllegalArgumentException for a name that matches no command, and
        // NullPointerException when the no-argument constructor left the name null.
        return ChartAction.valueOf(m_action);
    }

    @Override
    public boolean isVisible() {
        return m_visible;
    }

    @Override
    public void setVisible(boolean visible) {
        m_visible = visible;
    }
}
