/*
 * Consumes clicks, presses and releases only. Moves, drags, enters, exits and wheel events still
 * reach other listeners, because only these three methods are overridden.
 */
package trader.common;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/** Consumes every mouse event, so the component below gets none. */
class ConsumingMouseListener extends MouseAdapter
{
    @Override
    public void mouseClicked(MouseEvent e)
    {
        e.consume();
    }

    @Override
    public void mousePressed(MouseEvent e)
    {
        e.consume();
    }

    @Override
    public void mouseReleased(MouseEvent e)
    {
        e.consume();
    }
}
