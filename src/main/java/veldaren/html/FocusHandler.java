/*
 * When the focus is lost, schedules the panel's clearSelection on the JavaFX application thread,
 * where the web page has to be touched.
 */
package veldaren.html;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * The page's text selection goes when the panel loses the focus.
 */
class FocusHandler extends FocusAdapter {
    final HtmlPanel panel;

    FocusHandler(HtmlPanel panel) {
        this.panel = panel;
    }

    @Override
    public void focusLost(FocusEvent e) {
        javafx.application.Platform.runLater(panel::clearSelection);
    }
}
