/*
 * Checks that a watermark adds itself once to the root pane's layered pane and that repeated show
 * or hide refreshes stay at one copy or none. It also checks that the watermark follows the
 * content pane's size on resize and that destroy removes it.
 */
package jclient;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

import javax.swing.JRootPane;

import org.junit.jupiter.api.Test;

class JWatermarkTest {
    /**
     * Counts only the layered pane's direct children that are watermarks; nested components are
     * not searched.
     */
    static long watermarks(JRootPane root) {
        long count = 0;
        for (Component c : root.getLayeredPane().getComponents()) {
            count += c instanceof JWatermark ? 1 : 0;
        }
        return count;
    }

    @Test
    void watermarkIsShownOnceHiddenAndFollowsTheContentSize() {
        JRootPane root = new JRootPane();
        JWatermark watermark = new JWatermark("PAPER TRADING", root.getContentPane(), root, false);
        // The constructor itself adds the watermark.
        assertEquals(1, watermarks(root));

        // Hiding twice and then showing twice checks that both refreshes are idempotent: the
        // second hide does nothing, and the second show does not add a second copy.
        watermark.refresh(false);
        watermark.refresh(false);
        assertEquals(0, watermarks(root));
        watermark.refresh(true);
        watermark.refresh(true);
        assertEquals(1, watermarks(root));

        root.getContentPane().setSize(400, 300);
        // The resize listeners are called directly instead of waiting for AWT to post the event,
        // so the watermark has its new size before the assertion.
        for (ComponentListener listener : root.getContentPane().getComponentListeners()) {
            listener.componentResized(new ComponentEvent(root.getContentPane(), ComponentEvent.COMPONENT_RESIZED));
        }
        assertEquals(new Dimension(400, 300), watermark.getSize());

        // Destroy removes the watermark from the layered pane.
        watermark.destroy();
        assertEquals(0, watermarks(root));
    }
}
