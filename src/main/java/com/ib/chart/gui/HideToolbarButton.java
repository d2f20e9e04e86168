/*
 * Toolbar button that runs the given action, carries its own icon, text and hidden key, never
 * takes keyboard focus, and remembers the toolbar it belongs to.
 */
package com.ib.chart.gui;

import javax.swing.Action;
import javax.swing.Icon;

import jtoolbar.ToolbarButton;

/** The button in front of a chart toolbar that hides it. */
class HideToolbarButton extends ToolbarButton {

    private final ChartToolBar m_toolBar;

    HideToolbarButton(ChartToolBar toolBar, Action action, Icon icon, String text, String hiddenKey) {
        super(action);
        m_toolBar = toolBar;
        setIcon(icon);
        setText(text);
        setHiddenKey(hiddenKey);
        // Because it is not focusable, clicking it leaves focus where it was.
        setFocusable(false);
    }

    ChartToolBar toolBar() {
        return m_toolBar;
    }
}
