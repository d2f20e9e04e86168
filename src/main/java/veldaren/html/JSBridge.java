/*
 * The page script calls into this object. Load and resize call the panel directly on the calling
 * thread, while tooltip, action and cursor calls are wrapped and handed to AppUtils.runOnEdt.
 */
package veldaren.html;

import jutils.AppUtils;

/**
 * The "app" object of the page script: the page's load, resize, tooltip, action and cursor calls
 * come back to the panel here.
 */
public class JSBridge {
    private final HtmlPanel panel;

    JSBridge(HtmlPanel panel) {
        this.panel = panel;
    }

    public void onLoad() {
        panel.onHtmlLoad();
    }

    public void onResize() {
        panel.onHtmlResize();
    }

    public void displayToolTip(String tooltip) {
        AppUtils.runOnEdt(() -> panel.showTooltip(tooltip));
    }

    public void hideToolTip() {
        AppUtils.runOnEdt(panel::clearTooltip);
    }

    public void performAction(String action) {
        AppUtils.runOnEdt(() -> panel.notifyListeners(action));
    }

    public void setCursor(String cursor) {
        AppUtils.runOnEdt(() -> panel.setCursor(cursor));
    }
}
