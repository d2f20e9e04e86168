/*
 * Loads a small HTML page with tws attributes into an HtmlPanel shown in a JFrame and checks the
 * bridge from the JavaFX web view back to Swing. A mouseover changes the cursor, a click fires the
 * action and the tooltip text comes back wrapped in html. It then checks that the style sheet's
 * '%' survives, that clearSelection empties the page's selection and that a page without its
 * content element reports zero size. Script runs on the JavaFX thread through Platform.runLater,
 * Swing work through invokeAndWait.
 */
package veldaren.html;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javafx.application.Platform;
import javafx.scene.web.WebView;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.jdesktop.jxlayer.JXLayer;
import org.junit.jupiter.api.Test;

class HtmlPanelTest {

    /**
     * Polls every 50 ms for up to 20 seconds and does not fail on timeout, leaving that to the
     * caller's assertion; the empty invokeAndWait lets queued Swing events run first.
     */
    private static void await(BooleanSupplier condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        SwingUtilities.invokeAndWait(() -> { });
    }

    /**
     * Runs the script on the FX thread through the webView of the canvas's BridgePane root and
     * waits up to 10 seconds for its result.
     */
    private static Object eval(HtmlCanvas canvas, String script) throws Exception {
        CompletableFuture<Object> result = new CompletableFuture<>();
        Platform.runLater(() -> result.complete(((BridgePane) canvas.getScene().getRoot()).webView.getEngine().executeScript(script)));
        return result.get(10, TimeUnit.SECONDS);
    }

    @Test
    void theAttributesOfThePageCallBackIntoJava() throws Exception {
        assumeFalse(GraphicsEnvironment.isHeadless(), "the web view needs a display");
        // the JavaFX toolkit stays for the later tests of this run
        Platform.setImplicitExit(false);
        // A thread-safe list because the listener is called from a thread other than the test
        // thread.
        List<String> calls = new CopyOnWriteArrayList<>();
        HtmlPanel[] panel = new HtmlPanel[1];
        JFrame frame = new JFrame();
        SwingUtilities.invokeAndWait(() -> {
            // The content div carries an action and a tooltip, and its span asks for the hand
            // cursor.
            panel[0] = new HtmlPanel(new HtmlConfig("<div id=\"content\" twsaction=\"buy\" twstooltip=\"Buy it\">"
                + "<span id=\"link\" twssetcursor=\"hand\">Buy</span></div>", Color.WHITE), "#content { color: #ff0000; font-family: 'Grid%41'; }");
            panel[0].addListener(new HtmlListener() {
                @Override
                public void onAction(HtmlEvent event) {
                    calls.add("action " + event.getAction());
                }

                @Override
                public void onCursorChange(int cursorId) {
                    calls.add("cursor " + cursorId);
                }
            });
            frame.add(panel[0]);
            frame.setSize(300, 200);
            frame.setVisible(true);
        });
        try {
            // The preferred size is only measured once the page has rendered.
            await(panel[0]::isRendered);
            assertTrue(panel[0].isRendered());
            assertTrue(panel[0].getPreferredSize().width > 0);

            // The canvas is the view inside the JXLayer that is the panel's first child.
            HtmlCanvas canvas = (HtmlCanvas) ((JXLayer<?>) panel[0].getComponent(0)).getView();
            // the page holds its bridge weakly: the calls must outlive a collection
            System.gc();
            Thread.sleep(500);
            System.gc();
            // Calls the handlers directly: mouseover on the div, mouseenter on the span, then a
            // click, so the cursor change is expected before the action.
            Platform.runLater(() -> ((BridgePane) canvas.getScene().getRoot()).webView.getEngine().executeScript(
                "document.getElementById('content').onmouseover(); document.getElementById('link').onmouseenter();"
                + " document.getElementById('content').click()"));
            await(() -> calls.size() >= 2);

            assertEquals(List.of("cursor " + Cursor.HAND_CURSOR, "action buy"), calls);
            // The tooltip text comes back wrapped in html tags.
            assertEquals("<html>Buy it</html>", canvas.getToolTipText());

            // the style sheet is read as written, '%' and all; the selection is cleared from the Swing thread
            assertEquals("rgb(255, 0, 0) \"Grid%41\"", eval(canvas, "getComputedStyle(document.getElementById('content')).color"
                + " + ' ' + getComputedStyle(document.getElementById('content')).fontFamily"));
            // Selects the whole body first, so clearing has something to remove.
            eval(canvas, "window.getSelection().selectAllChildren(document.body)");
            SwingUtilities.invokeAndWait(panel[0]::clearSelection);
            assertEquals("", eval(canvas, "window.getSelection().toString()"));

            // without its content element the page has no size
            eval(canvas, "document.getElementById('content').id = 'gone'");
            panel[0].refreshLayout();
            // A no-op script is a round trip on the FX thread, so the layout work queued by
            // refreshLayout has run before the size is read.
            eval(canvas, "0");
            assertEquals(new Dimension(0, 0), panel[0].getPreferredSize());
        } finally {
            // The panel and the frame are disposed on the event thread even when an assertion
            // fails.
            SwingUtilities.invokeAndWait(() -> {
                panel[0].dispose();
                frame.dispose();
            });
        }
    }
}
