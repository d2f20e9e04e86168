/*
 * Shows HTML in a Swing panel by hosting a JavaFX WebView in an HtmlCanvas wrapped by a JXLayer.
 * The constructor reads a page template once per process and builds the web view later on the
 * JavaFX thread. After each successful load, the page gets a JSBridge as window.app, and elements
 * carrying the tooltip, action or cursor attributes are rewritten into mouse and click handlers
 * that call it. Sizes come from measuring the element with id "content"; preferred and minimum
 * sizes stay zero until a valid measurement sets rendered. Registered HtmlListeners receive action
 * and cursor callbacks, and dispose stops layout requests and unloads the page.
 */
package veldaren.html;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.FocusAdapter;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import javafx.application.Platform;
import javafx.concurrent.Worker;
import javafx.scene.Scene;
import javafx.scene.web.WebEngine;
import javafx.scene.web.WebView;

import veldaren.BasePanel;

import jutils.AppUtils;
import jutils.thread.Pacer;

import netscape.javascript.JSObject;

import org.jdesktop.jxlayer.JXLayer;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import twslaunch.jutils.StreamUtils;

public final class HtmlPanel extends BasePanel {
    @SuppressWarnings ("WeakerAccess")
    public static final String conversationId = "conversation";
    @SuppressWarnings ("WeakerAccess")
    public static final String contentId = "content";
    /**
     * The value of each such attribute is pasted into a single-quoted script call; for example,
     * twstooltip="Save" becomes onmouseenter="app.displayToolTip('Save')".
     */
    @SuppressWarnings ("WeakerAccess")
    public static final String tooltipAttribute = "twstooltip";
    @SuppressWarnings ("WeakerAccess")
    public static final String actionAttribute = "twsaction";
    private static final String backgroundStyleFormat = "-fx-background-color: %s;";
    /**
     * The %s receives Base64 text, so any CSS can be passed as a style sheet location.
     */
    private static final String dataUrlFormat = "data:text/css;charset=utf-8;base64,%s";
    private static final String windowName = "window";
    private static final String offsetWidthProperty = "offsetWidth";
    private static final String offsetHeightProperty = "offsetHeight";
    private static final String appName = "app";
    private static final String templateResource = "html5panel.htmt";
    @SuppressWarnings ("WeakerAccess")
    public static final String cursorAttribute = "twssetcursor";
    private static final String defaultCursor = "default";
    @SuppressWarnings ("WeakerAccess")
    public static final String handCursor = "hand";
    private static final int edgePaddingX = 10;
    private static final int edgePaddingY = 10;
    private static final int maxTooltipDelay = 50;
    private final HtmlCanvas canvas = new HtmlCanvas(this);
    /**
     * False until the first valid content measurement; setContent resets it, and the size getters
     * report zero while it is false.
     */
    private final AtomicBoolean rendered = new AtomicBoolean();
    private final AtomicBoolean disposed = new AtomicBoolean();
    private final Dimension screenSize;
    private final JXLayer<HtmlCanvas> layer;
    private final HtmlConfig config;
    /**
     * Static, so it is shared by all panels and filled by the first one built.
     */
    private static String cachedTemplate;
    private WebEngine engine;
    private WebView webView;
    private BridgePane bridgePane;
    /**
     * Taken from contentSize at the first valid measurement after rendering was reset; later
     * measurements change only contentSize.
     */
    private Dimension layoutSize;
    private Dimension contentSize;
    /**
     * Fallback page used when the template resource reads as empty. Its %s is filled by loadHtml,
     * and its body handlers call app, so the bridge must be set on window before they run.
     */
    private static final String pageTemplate = "<html>" +
                "<head>" +
                    "<style>" +
                    "body {margin: 0px;padding: 0px;} ::-webkit-scrollbar { width: 0px; height: 0px; } " +
                    "</style> " +
                "</head> " +
                "<body onload=\"app.onLoad()\" onresize=\"app.onResize()\"> " +
                    "<div id=\"conversation\"> " +
                    "%s " +
                    "</div> " +
                "</body " +
                "</html>";
    private static final String clearSelectionScript = "window.getSelection().empty()";
    private static final String tooltipScriptFormat = "app.displayToolTip('%s')";
    private static final String hideTooltipScript = "app.hideToolTip()";
    private static final String actionScriptFormat = "app.performAction('%s')";
    private static final String cursorScriptFormat = "app.setCursor('%s')";
    private static final String mouseEnterEvent = "onmouseenter";
    private static final String mouseOverEvent = "onmouseover";
    private static final String mouseMoveEvent = "onmousemove";
    private static final String mouseOutEvent = "onmouseout";
    private static final String clickEvent = "onclick";
    /**
     * Copy-on-write lets notifyListeners and setCursor iterate a snapshot while listeners are
     * added or removed.
     */
    private CopyOnWriteArrayList<HtmlListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * requestRepaint triggers this pacer, which is built with maxTooltipDelay; dispose destroys
     * it.
     */
    private final Pacer layoutScheduler = Pacer.create(maxTooltipDelay, new LayoutTask(this));
    private final FocusAdapter focusListener = new FocusHandler(this);
    /** The page holds the bridge only weakly, so the panel keeps it. */
    private final JSBridge bridge = new JSBridge(this);

    public boolean isRendered() {
        return rendered.get();
    }

    @SuppressWarnings ("WeakerAccess")
    public HtmlPanel(final HtmlConfig config, String formatTemplate) {
        super(new BorderLayout());
        // Captured once; initWebView uses it as the scene size.
        screenSize = getToolkit().getScreenSize();
        this.config = config;
        loadTemplate();
        setBackground(config.getBackgroundColor());
        canvas.setBackground(config.getBackgroundColor());
        canvas.addFocusListener(focusListener);
        layer = new JXLayer<>(canvas, new HtmlLayerUI(this));
        add(layer);
        /* The web view is built on the JavaFX application thread */
        Platform.runLater(() -> loadInitialContent(formatTemplate));
    }

    public boolean isFocused() {
        return canvas.isFocusOwner();
    }

    /**
     * The engine is copied to a local so the queued script runs on the engine present now; before
     * initWebView has run, nothing happens.
     */
    @Override public void clearSelection() {
        final WebEngine engine = this.engine;
        if (engine != null) {
            Platform.runLater(() -> engine.executeScript(clearSelectionScript));
        }
    }

    /**
     * The resource is read at most once after it succeeds; if it reads as empty, the built-in
     * pageTemplate is used instead.
     */
    private static void loadTemplate() {
        if (cachedTemplate != null) {
            return;
        }
        cachedTemplate = readResource(templateResource);
        if (AppUtils.isEmpty(cachedTemplate)) {
            cachedTemplate = pageTemplate;
        }
    }

    /**
     * The flag is set first so that pending load callbacks and repaint requests stop; the page is
     * unloaded later on the JavaFX thread.
     */
    @Override public void dispose() {
        disposed.set(true);
        listeners.clear();
        Platform.runLater(this::clearContent);
        layoutScheduler.destroy();
    }

    @Override
    public void setBackground(Color bg) {
        super.setBackground(bg);
        if (canvas != null) {
            canvas.setBackground(bg);
        }
    }

    /**
     * Returns null when the resource is missing or reading fails; bytes are decoded with the
     * platform's default charset.
     */
    private static String readResource(final String name) {
        InputStream is = AppUtils.getResourceAsStream(HtmlPanel.class, name);
        if (is == null) {
            return null;
        }
        String text = null;
        try {
            byte[] source = StreamUtils.readAll(is);
            text = new String(source);
            is.close();
        } catch (Exception e) {
            AppUtils.logError("Error reading from resource: " + name, e);
        }
        return text;
    }

    /**
     * Runs after each successful load.
     */
    void onHtmlLoad() {
        requestRepaint();
        decorateDocument();
    }

    private void decorateDocument() {
        final WebEngine engine = this.engine;
        if (engine != null) {
            decorateElement(engine.getDocument().getDocumentElement());
        }
    }

    /* Wires the tooltip, action and cursor attributes of the element tree to the script bridge */
    private void decorateElement(Element el) {
        // Depth first: children are decorated before the cursor attribute of this element is
        // handled.
        if (el == null) {
            return;
        }
        final String tooltip = el.getAttribute(tooltipAttribute);
        // An element without a tooltip hides any shown tooltip on enter; one with a tooltip shows
        // it on enter, over and move.
        if (AppUtils.isEmpty(tooltip)) {
            el.setAttribute(mouseEnterEvent, hideTooltipScript);
        } else {
            final String js = String.format(tooltipScriptFormat, tooltip);
            el.setAttribute(mouseEnterEvent, js);
            el.setAttribute(mouseOverEvent, js);
            el.setAttribute(mouseMoveEvent, js);
        }
        final String action = el.getAttribute(actionAttribute);
        if (AppUtils.isNotEmpty(action)) {
            el.setAttribute(clickEvent, String.format(actionScriptFormat, action));
        }
        final NodeList nl = el.getChildNodes();
        if ((nl != null) && (nl.getLength() > 0)) {
            for (int i = 0; i < nl.getLength(); i++) {
                final Node node = nl.item(i);
                if (node instanceof Element) {
                    decorateElement((Element) node);
                }
            }
        }
        // Handled after the tooltip, so an element with both attributes gets its onmouseenter
        // replaced: twssetcursor="hand" gives onmouseenter app.setCursor('hand') and onmouseout
        // app.setCursor('default'), while onmouseover and onmousemove still show the tooltip.
        final String cursor = el.getAttribute(cursorAttribute);
        if (AppUtils.isEmpty(cursor)) {
            return;
        }
        el.setAttribute(mouseEnterEvent, String.format(cursorScriptFormat, cursor));
        el.setAttribute(mouseOutEvent, String.format(cursorScriptFormat, defaultCursor));
    }

    void onHtmlResize() {
        requestRepaint();
    }

    void clearTooltip() {
        canvas.setToolTipText(null);
    }

    void showTooltip(String tooltipText) {
        // Tooltip text is normalized and then mapped through config; text that is empty after
        // normalizing clears the tooltip.
        if (config == null) {
            return;
        }
        tooltipText = AppUtils.normalize(tooltipText);
        if (AppUtils.isEmpty(tooltipText)) {
            canvas.setToolTipText(null);
        } else {
            canvas.setToolTipText(config.getTooltipText(tooltipText));
        }
    }

    private void loadHtml(String content) {
        final WebEngine engine = this.engine;
        if (engine == null) {
            return;
        }
        // With the fallback template, the content ends up inside the div with id "conversation".
        String source = cachedTemplate == null ? content : String.format(cachedTemplate, content);
        engine.loadContent(source);
    }

    /**
     * The text is applied as the user style sheet, not loaded as HTML. Sizes read zero until the
     * next valid measurement.
     */
    public void setContent(final String text) {
        final WebEngine engine = this.engine;
        if (engine != null) {
            rendered.set(false);
            requestRepaint();
            Platform.runLater(() -> applyStyle(engine, text));
        }
    }

    private void requestRepaint() {
        // After dispose, no further layout passes are scheduled.
        if (!disposed.get()) {
            layoutScheduler.trigger();
        }
    }

    private boolean hasContentSize() {
        return isValidDimension(contentSize);
    }

    /**
     * Takes the larger of the first layout size and the current content size, each with insets
     * added. For example, layout 300x200, content 250x260 and 2-pixel insets give 304x264. The
     * result is zero if either size is invalid.
     */
    @Override
    public final Dimension getPreferredSize() {
        if (!isRendered()) {
            return new Dimension(0, 0);
        }
        final Dimension dx = adjustForInsets(contentSize);
        if (dx == null) {
            return new Dimension(0, 0);
        }
        final Dimension dy = adjustForInsets(layoutSize);
        if (dy == null) {
            return new Dimension(0, 0);
        }
        return new Dimension(Math.max(dy.width, dx.width), Math.max(dy.height, dx.height));
    }

    @Override
    public final Dimension getMinimumSize() {
        if (!isRendered()) {
            return new Dimension(0, 0);
        }
        Dimension dx = adjustForInsets(contentSize);
        if (dx == null) {
            dx = new Dimension(0, 0);
        }
        return dx;
    }

    @Override
    public final Dimension getMaximumSize() {
        return getPreferredSize();
    }

    /**
     * Runs on the JavaFX thread. The scene is made screen-sized so the page can lay out at full
     * size before it is measured. A loaded page gets the bridge anew, so its onresize handler can
     * reach app.
     */
    private void initWebView(String template, String contentStyle) {
        final String clr = StyleUtils.toWebColor(config.getBackgroundColor());
        webView = new WebView();
        bridgePane = new BridgePane(this, webView);
        webView.setContextMenuEnabled(false);
        webView.setStyle(String.format(backgroundStyleFormat, clr));
        final Scene scene = new Scene(bridgePane, screenSize.width, screenSize.height,
                javafx.scene.paint.Color.web(clr));
        engine = webView.getEngine();
        engine.setJavaScriptEnabled(true);
        canvas.setScene(scene);
        injectBridge();
        engine.getLoadWorker().stateProperty().addListener((value, old, state) -> {
            if (state == Worker.State.SUCCEEDED && !disposed.get()) {
                injectBridge();
                onHtmlLoad();
            }
        });
        // The template argument is the config's HTML, which loadHtml places into the cached page
        // template.
        loadHtml(template);
        // The style sheet is the constructor's formatTemplate argument.
        engine.setUserStyleSheetLocation(styleSheetLocation(contentStyle));
    }

    /**
     * Reads window[element], relying on the HTML rule that elements with an id are exposed as
     * properties of window. Names that are missing or lack numeric offset sizes are left out of
     * the map. Must run on the JavaFX thread, like any WebEngine call.
     */
    public static Map<String, Dimension> measureElements(WebView webView, String... elements) {
        final Map<String, Dimension> map = new HashMap<String, Dimension>();
        Object window = webView.getEngine().executeScript(windowName);
        if (window instanceof JSObject) {
            final JSObject jsWindow = (JSObject) window;
            for (String element : elements) {
                final Object member = jsWindow.getMember(element);
                if (!(member instanceof JSObject)) {
                    continue;
                }
                final JSObject jsElement = (JSObject) member;
                final Object w = jsElement.getMember(offsetWidthProperty);
                final Object h = jsElement.getMember(offsetHeightProperty);
                if ((w instanceof Number) && (h instanceof Number)) {
                    map.put(element, new Dimension(((Number) w).intValue(), ((Number) h).intValue()));
                }
            }
        }
        return map;
    }

    @SuppressWarnings ("unused")
    public void addListener(HtmlListener listener) {
        if (listener != null) {
            listeners.addIfAbsent(listener);
        }
    }

    @SuppressWarnings ("unused")
    public void removeListener(HtmlListener listener) {
        if (listener != null) {
            listeners.remove(listener);
        }
    }

    @SuppressWarnings ("WeakerAccess")
    public void notifyListeners(String action) {
        final HtmlEvent e = new HtmlEvent(action, this);
        for (HtmlListener listener : listeners) {
            listener.onAction(e);
        }
    }

    public void setCursor(String action) {
        // Any value other than "hand" maps to the default cursor; for example, "hand" gives
        // Cursor.HAND_CURSOR.
        int cursorId = Cursor.DEFAULT_CURSOR;
        switch(action) {
            case handCursor:
                cursorId = Cursor.HAND_CURSOR;
                break;
            case defaultCursor:
                cursorId = Cursor.DEFAULT_CURSOR;
                break;
        }
        for (HtmlListener listener : listeners) {
            listener.onCursorChange(cursorId);
        }
    }

    public void refreshLayout() {
        // Measuring calls into the web view, so it is queued on the JavaFX thread.
        Platform.runLater(this::layoutNow);
    }

    private void layoutPanel() {
        // Once a valid size is found, the Swing relayout is handed to the event dispatch thread.
        if (!disposed.get()) {
            measureContent();
            if (hasContentSize()) {
                if (!rendered.get()) {
                    rendered.set(true);
                    layoutSize = contentSize;
                    bridgePane.layoutChildren();
                }
                AppUtils.runOnEdt(this::revalidateLayout);
            }
        }
    }

    private void measureContent() {
        if (webView != null) {
            // get returns null if the page has no content element, which leaves the size unmeasured.
            final Dimension dim = measureElements(webView, contentId).get(contentId);
            // Each measured side grows by one pixel; for example, 120x40 becomes 121x41.
            if (dim != null) {
                dim.width += 1;
                dim.height += 1;
            }
            contentSize = dim;
        }
    }

    /**
     * Both sides must be positive; 0x50 or a null value is invalid.
     */
    private boolean isValidDimension(Dimension dimension) {
        if (dimension != null) {
            if (dimension.width > 0) {
                return dimension.height > 0;
            }
        }
        return false;
    }

    /**
     * Works on a copy, so the stored size is never changed.
     */
    private Dimension adjustForInsets(Dimension size) {
        if (isValidDimension(size)) {
            final Dimension adjusted = new Dimension(size);
            final Insets insets = getInsets();
            adjusted.width += insets.left + insets.right;
            adjusted.height += insets.top + insets.bottom;
            return adjusted;
        } else {
            return null;
        }
    }

    /**
     * Sets window.app to the bridge held in the field.
     */
    private void injectBridge() {
        if (webView != null) {
            Object window = webView.getEngine().executeScript(windowName);
            if (window instanceof JSObject) {
                ((JSObject) window).setMember(appName, bridge);
            }
        }
    }

    /**
     * Clears window.app so the page no longer reaches the bridge.
     */
    private void removeBridge() {
        if (webView != null) {
            Object window = webView.getEngine().executeScript(windowName);
            if (window instanceof JSObject) {
                ((JSObject) window).setMember(appName, null);
            }
        }
    }

    /**
     * The parent is invalidated too, so the new preferred size is recomputed up the hierarchy.
     */
    private void revalidateLayout() {
        invalidate();
        getParent().invalidate();
        revalidate();
    }

    private void layoutNow() {
        layoutPanel();
    }

    /**
     * Runs on the JavaFX thread; the content text becomes the user style sheet.
     */
    private void applyStyle(WebEngine engine, String content) {
        bridgePane.layoutChildren();
        engine.setUserStyleSheetLocation(styleSheetLocation(content));
    }

    /** The style text as a data URL, encoded so that the sheet is read as written. */
    private static String styleSheetLocation(String style) {
        // For example, "a{}" encodes to "YXt9", giving data:text/css;charset=utf-8;base64,YXt9.
        return String.format(dataUrlFormat, Base64.getEncoder().encodeToString(style.getBytes(StandardCharsets.UTF_8)));
    }

    private void clearContent() {
        // The bridge is detached before the page is unloaded.
        removeBridge();
        if (engine != null) {
            engine.loadContent(null);
        }
    }

    private void loadInitialContent(String contentStyle) {
        // The config's HTML becomes the page, and the constructor's formatTemplate becomes its
        // style sheet.
        initWebView(config.getHtml(), contentStyle);
    }
}
