/*
 * Passes header mouse clicks, enters, exits, moves and drags straight to the matching callbacks of
 * the owning BasicTable. Presses, releases and wheel events keep the MouseAdapter defaults, which
 * do nothing.
 */
package jtable.basic;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class HeaderMouseForwarder extends MouseAdapter
{

    final BasicTable owner;

    HeaderMouseForwarder(BasicTable owner)
    {
        super();
        this.owner = owner;
    }

    @Override
    public void mouseClicked(MouseEvent e)
    {
        owner.onHeaderClicked(e);
    }

    @Override
    public void mouseEntered(MouseEvent e)
    {
        owner.onHeaderEntered(e);
    }

    @Override
    public void mouseExited(MouseEvent e)
    {
        owner.onHeaderExisted(e);
    }

    @Override
    public void mouseMoved(MouseEvent e)
    {
        owner.onHeaderMoved(e);
    }

    @Override
    public void mouseDragged(MouseEvent e)
    {
        owner.onHeaderDragged(e);
    }
}
