/*
 * A JXLayer UI over the canvas that also registers itself as one of the panel's HtmlListeners.
 * When the mouse leaves, the tooltip is cleared. Action events are ignored, and cursor changes are
 * applied to the panel's first child.
 */
package veldaren.html;

import java.awt.Cursor;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;

import org.jdesktop.jxlayer.JXLayer;
import org.jdesktop.jxlayer.plaf.AbstractLayerUI;

/**
 * Layer over an HTML panel's canvas: the tooltip goes when the mouse leaves the page, and the
 * canvas shows the cursor that the page asks for.
 */
class HtmlLayerUI extends AbstractLayerUI<HtmlCanvas> implements HtmlListener {
    final HtmlPanel panel;

    HtmlLayerUI(HtmlPanel panel) {
        this.panel = panel;
        panel.addListener(this);
    }

    @Override
    protected void processMouseEvent(MouseEvent e, JXLayer<? extends HtmlCanvas> layer) {
        if (e.getID() == MouseEvent.MOUSE_EXITED) {
            panel.clearTooltip();
        }
    }

    @Override
    public void onAction(HtmlEvent event) {
    }

    @Override
    public void onCursorChange(int cursorId) {
        // Child 0 is taken to be the canvas, and the cursor id must be one of java.awt.Cursor's
        // predefined types.
        JComponent canvas = (JComponent) panel.getComponent(0);
        canvas.setCursor(Cursor.getPredefinedCursor(cursorId));
    }
}
