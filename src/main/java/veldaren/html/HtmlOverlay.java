/*
 * Shows HTML text on a transparent, non-editable text pane laid over a JFrame's whole root pane.
 * The static create finds the window that holds a component and builds an overlay only when that
 * window is a JFrame. The constructor adds the overlay to the frame's layered pane, sizes it to
 * the root pane and registers a resize listener on the root pane. dispose takes the overlay out of
 * the layered pane and drops both listeners, so each overlay should be disposed once it is no
 * longer shown.
 */
package veldaren.html;

import java.awt.Window;
import java.awt.event.ComponentAdapter;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JTextPane;
import javax.swing.event.HyperlinkListener;

import jutils.AppUtils;

public class HtmlOverlay extends JPanel {
    /**
     * The layer is an Integer object because JLayeredPane reads an Integer constraint passed to
     * add as the layer number.
     */
    private static final Integer OVERLAY_LAYER = new Integer(2);
    /**
     * Used only when darkTheme is true, making link and body text white.
     */
    private static final String[] darkStyles = new String[] {
            "a { color: #ffffff} ",
            "body { color: #ffffff} "
    };
    private final JRootPane rootPane;
    private final JTextPane textPane;
    private ComponentAdapter resizeListener;
    private HyperlinkListener linkListener;

    /**
     * Returns null when the window is not a JFrame, including when no window is found, since
     * instanceof is false for null.
     */
    public static HtmlOverlay create(String text, JComponent component, boolean darkTheme, HyperlinkListener linkListener) {
        final Window window = AppUtils.getWindow(component);
        if (window instanceof JFrame) {
            final JFrame frame = (JFrame) window;
            return new HtmlOverlay(text, frame.getRootPane(), linkListener, darkTheme);
        }
        return null;
    }

    @SuppressWarnings ("Convert2Lambda")
    private HtmlOverlay(String text, JRootPane rootPane, HyperlinkListener linkListener, boolean darkTheme) {
        this.rootPane = rootPane;
        this.linkListener = linkListener;
        textPane = new JTextPane();
        textPane.setEditable(false);
        textPane.setContentType("text/html");
        textPane.setText(text);
        textPane.addHyperlinkListener(linkListener);
        // Both the text pane and the panel are non-opaque so the frame's content stays visible
        // around and behind the HTML.
        textPane.setOpaque(false);

        if (darkTheme) {
            StyleUtils.applyStyles(textPane, darkStyles);
        }
        setLayout(new HtmlOverlayLayout(this));
        setOpaque(false);
        add(textPane);
        final JLayeredPane layers = rootPane.getLayeredPane();
        setVisible(true);
        // The overlay is sized once here to fill the root pane, and the root pane is repainted so
        // it appears at once.
        layers.add(this, OVERLAY_LAYER);
        setSize(this.rootPane.getSize());
        rootPane.repaint();
        resizeListener = new ResizeListener(this);
        this.rootPane.addComponentListener(resizeListener);
    }

    /**
     * Reverses the layer, resize and link registrations made by the constructor; the root pane is
     * not repainted here.
     */
    public void dispose() {
        rootPane.getLayeredPane().remove(HtmlOverlay.this);
        rootPane.removeComponentListener(resizeListener);
        textPane.removeHyperlinkListener(linkListener);
    }
}
