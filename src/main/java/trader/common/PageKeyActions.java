/*
 * Two shared Action instances scroll the nearest viewport that encloses the event's source by one
 * visible height, down or up.
 */
package trader.common;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;

/** Scrolls the view that holds the focus one page down or up. */
final class PageKeyActions extends AbstractAction
{
    static final PageKeyActions PAGE_DOWN_ACTION = new PageKeyActions("pageDownView", 1);
    static final PageKeyActions PAGE_UP_ACTION = new PageKeyActions("pageUpView", -1);

    private final int m_direction;

    private PageKeyActions(String name, int direction)
    {
        super(name);
        m_direction = direction;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        Component source = (Component) e.getSource();
        JViewport viewport = (JViewport) SwingUtilities.getAncestorOfClass(JViewport.class, source);
        // Without an enclosing viewport, or with a view that cannot scroll a rectangle into view,
        // the key has no effect.
        if (viewport == null || !(viewport.getView() instanceof JComponent)) {
            return;
        }
        Rectangle visible = viewport.getViewRect();
        // Moves the visible rectangle by one viewport height: a view rect at y 200 with height 150
        // becomes y 350 for page down and y 50 for page up, and scrollRectToVisible then brings
        // that rectangle into view.
        visible.y += m_direction * visible.height;
        ((JComponent) viewport.getView()).scrollRectToVisible(visible);
    }
}
