/*
 * A PanelConfig that adds the two state icons, the icon placement enum and three display switches;
 * ExpandablePanelConfig implements it with fixed values.
 */
package veldaren;

import javax.swing.Icon;

/**
 * The look of an expandable panel: its expand and collapse icons, where the icon stands, and
 * whether it shows always, only under the mouse, or never.
 */
public interface ISpringExpandablePanelConfig extends PanelConfig {

    enum ExpandCollapseAppearance {
        LEFT,
        RIGHT,
        NONE
    }

    Icon expandedIcon();

    Icon collapsedIcon();

    boolean showExpnadCollapseIcon();

    boolean showExpnadCollapseIconAlways();

    boolean showExpandCollapseBorder();

    ExpandCollapseAppearance expnadCollapseIconAppearance();
}
