/*
 * Passes header mouse drags to CellClickHandler.handleDrag, together with the handler that owns
 * this listener.
 */
package jtable.basic;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

class HeaderDragListener extends MouseMotionAdapter
{

	final CellClickHandler owner;

	HeaderDragListener(CellClickHandler owner)
	{
		super();
		this.owner = owner;
	}

	@Override
	public void mouseDragged(MouseEvent e)
	{
		CellClickHandler.handleDrag(owner, e);
	}

	
	
}
