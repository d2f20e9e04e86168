/*
 * A JavaFX Pane holding one WebView, which layoutChildren stretches over the whole pane on every
 * layout pass.
 */
package veldaren.html;

import javafx.scene.layout.Pane;
import javafx.scene.web.WebView;

/**
 * JavaFX root of an HTML panel's scene; the web view fills it.
 */
class BridgePane extends Pane {
    final HtmlPanel panel;
    final WebView webView;

    BridgePane(HtmlPanel panel, WebView webView) {
        this.panel = panel;
        this.webView = webView;
        getChildren().add(webView);
    }

    @Override
    public void layoutChildren() {
        webView.resizeRelocate(0, 0, getWidth(), getHeight());
    }
}
