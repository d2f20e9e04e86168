package jtable.basic;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Listener for mouse-around-cell behavior.
 */
final class TableMouseListener extends MouseAdapter
{
	
	final BasicTable owner;	
	/**
	 * Taken from a counter shared by all instances, so each listener has its own id.
	 */
	private final int listenerId;

	TableMouseListener(BasicTable owner)
	{
		super();
		this.listenerId = BasicTable.nextId().incrementAndGet();
		this.owner = owner;
	}

	@Override
	public void mouseClicked(final MouseEvent e)
	{
		// Each handler records the event and its listener id on the table before dispatching, so
		// the table's handling code sees both.
		BasicTable.recordEvent(owner, e);
		BasicTable.setListenerId(owner, listenerId);
		owner.handleClick(e, false);
	}

	@Override
	public void mousePressed(final MouseEvent e)
	{
		BasicTable.recordEvent(owner, e);
		BasicTable.setListenerId(owner, listenerId);
		BasicTable.pressEvent(owner, e);
	}

	@Override
	public void mouseReleased(final MouseEvent e)
	{
		BasicTable.recordEvent(owner, e);
		BasicTable.setListenerId(owner, listenerId);
		BasicTable.releaseEvent(owner, e);
	}

	@Override
	public void mouseMoved(final MouseEvent e)
	{
		BasicTable.recordEvent(owner, e);
		BasicTable.setListenerId(owner, listenerId);
		BasicTable.moveEvent(owner, e);
	}

	@Override
	public void mouseExited(final MouseEvent e)
	{
		BasicTable.recordEvent(owner, e);
		BasicTable.setListenerId(owner, listenerId);
		BasicTable.exitEvent(owner, e);
	}

	@Override
	public String toString()
	{
		return super.toString() + " ID: " + listenerId + ", event (JtsTable): " + BasicTable.describe(owner);
	}
	
	
}
