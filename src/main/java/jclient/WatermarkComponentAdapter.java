/*
 * Resizes the watermark whenever the component it listens to is resized. It takes the content
 * pane's size, trims it to the size limiter if one is set, then resets and repaints the watermark.
 */
package jclient;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/** Keeps the watermark the size of its content pane, within its size limiter when one is set. */
final class WatermarkComponentAdapter extends ComponentAdapter {
    private final JWatermark m_watermark;

    WatermarkComponentAdapter(JWatermark watermark) {
        m_watermark = watermark;
    }

    @Override
    public void componentResized(ComponentEvent e) {
        // getSize returns a new Dimension, so trimming it below does not change the content pane.
        Dimension size = JWatermark.accessContentPane(m_watermark).getSize();
        Component limiter = JWatermark.accessSizeLimiter(m_watermark);
        if (limiter != null) {
            // Example: a pane of 1200x800 with a limiter of 1000x900 gives 1000x800, because each
            // side is trimmed on its own.
            size.width = Math.min(size.width, limiter.getWidth());
            size.height = Math.min(size.height, limiter.getHeight());
        }
        m_watermark.setSize(size);
        m_watermark.reset();
        m_watermark.repaint();
    }
}
