/*
 * Builds split panes that always redraw their children while the divider is dragged, with a
 * 6-pixel divider and no border; every constructor applies the same settings.
 */
package veldaren;

import java.awt.Component;

import javax.swing.JSplitPane;

/**
 * Split pane of the application's panels: continuous layout and a thin divider.
 */
public class JtsSplitPane extends JSplitPane {
    public static final int DIVIDER_SIZE = 6;

    public JtsSplitPane() {
        this(HORIZONTAL_SPLIT);
    }

    public JtsSplitPane(int orientation) {
        super(orientation, true);
        setDividerSize(DIVIDER_SIZE);
        setBorder(null);
    }

    public JtsSplitPane(int orientation, Component left, Component right) {
        super(orientation, true, left, right);
        setDividerSize(DIVIDER_SIZE);
        setBorder(null);
    }
}
