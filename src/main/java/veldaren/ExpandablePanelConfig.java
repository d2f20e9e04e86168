/*
 * An immutable holder of the two icons, the open label color, the icon placement and three
 * switches, which the interface methods return unchanged.
 */
package veldaren;

import java.awt.Color;

import javax.swing.Icon;

/**
 * The look of an expandable panel, fixed when it is made.
 */
public class ExpandablePanelConfig implements ISpringExpandablePanelConfig {
    /**
     * Nulls are stored as given; nothing here checks them.
     */
    private final Icon m_expandedIcon;
    private final Icon m_collapsedIcon;
    private final Color m_openLabelFg;
    private final ExpandCollapseAppearance m_appearance;
    private final boolean m_showIcon;
    private final boolean m_showIconAlways;
    private final boolean m_showBorder;

    /**
     * The appearance comes before the booleans, which map in order: showIcon to
     * showExpnadCollapseIcon, showIconAlways to showExpnadCollapseIconAlways, showBorder to
     * showExpandCollapseBorder; swapped arguments still compile.
     */
    public ExpandablePanelConfig(Icon expandedIcon, Icon collapsedIcon, Color openLabelFg, ExpandCollapseAppearance appearance,
            boolean showIcon, boolean showIconAlways, boolean showBorder) {
        m_expandedIcon = expandedIcon;
        m_collapsedIcon = collapsedIcon;
        m_openLabelFg = openLabelFg;
        m_appearance = appearance;
        m_showIcon = showIcon;
        m_showIconAlways = showIconAlways;
        m_showBorder = showBorder;
    }

    @Override
    public Icon expandedIcon() {
        return m_expandedIcon;
    }

    @Override
    public Icon collapsedIcon() {
        return m_collapsedIcon;
    }

    @Override
    public Color openLabelFg() {
        return m_openLabelFg;
    }

    @Override
    public boolean showExpnadCollapseIcon() {
        return m_showIcon;
    }

    @Override
    public boolean showExpnadCollapseIconAlways() {
        return m_showIconAlways;
    }

    @Override
    public boolean showExpandCollapseBorder() {
        return m_showBorder;
    }

    /**
     * Returns the placement, LEFT, RIGHT or NONE, given to the constructor.
     */
    @Override
    public ExpandCollapseAppearance expnadCollapseIconAppearance() {
        return m_appearance;
    }
}
