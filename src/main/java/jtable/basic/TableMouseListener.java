/*
 * Records each table mouse click, press, release, move and exit on the owning BasicTable, together
 * with this listener's id, then passes the event to the matching BasicTable handler. Each new
 * listener takes the next value of a counter shared through BasicTable.
 */
package jtable.basic;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Listener for mouse-around-cell behavior.
 */
final class TableMouseListener extends MouseAdapter
{
	
	final BasicTable owner;	
	private final int listenerId;

	TableMouseListener(BasicTable owner)
	{
		super();
		this.listenerId = BasicTable.getCounter().incrementAndGet();
		this.owner = owner;
	}

	@Override
	public void mouseClicked(final MouseEvent e)
	{
		BasicTable.setLastMouseEvent(owner, e);
		BasicTable.setLastRow(owner, listenerId);
		// Only clicks go to an instance method; the other events go through static BasicTable fire
		// methods.
		owner.handleClick(e, false);
	}

	@Override
	public void mousePressed(final MouseEvent e)
	{
		BasicTable.setLastMouseEvent(owner, e);
		BasicTable.setLastRow(owner, listenerId);
		BasicTable.firePress(owner, e);
	}

	@Override
	public void mouseReleased(final MouseEvent e)
	{
		BasicTable.setLastMouseEvent(owner, e);
		BasicTable.setLastRow(owner, listenerId);
		BasicTable.fireRelease(owner, e);
	}

	@Override
	public void mouseMoved(final MouseEvent e)
	{
		BasicTable.setLastMouseEvent(owner, e);
		BasicTable.setLastRow(owner, listenerId);
		// Plain moves, not drags, are reported through fireDrag. mouseDragged keeps the empty
		// MouseAdapter default.
		BasicTable.fireDrag(owner, e);
	}

	@Override
	public void mouseExited(final MouseEvent e)
	{
		BasicTable.setLastMouseEvent(owner, e);
		BasicTable.setLastRow(owner, listenerId);
		BasicTable.fireExit(owner, e);
	}

	@Override
	public String toString()
	{
		// Includes the id and the owner's last recorded event, which tells listeners on the same
		// table apart.
		return super.toString() + " ID: " + listenerId + ", event (JtsTable): " + BasicTable.lastMouseEventOf(owner);
	}
	
	
}
