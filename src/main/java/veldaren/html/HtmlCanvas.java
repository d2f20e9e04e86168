/*
 * A focusable JFXPanel that keeps a reference to its HtmlPanel.
 */
package veldaren.html;

import javafx.embed.swing.JFXPanel;

/**
 * Swing component that hosts the web view of an HTML panel.
 */
class HtmlCanvas extends JFXPanel {
    final HtmlPanel panel;

    HtmlCanvas(HtmlPanel panel) {
        this.panel = panel;
        setFocusable(true);
    }
}
