/*
 * Keeps a scrolled table view pinned to a chosen row while the rows above it change. lockView
 * records the column-0 value of the row under a y coordinate, plus the offset of y inside that
 * row. getLockedPoint later finds that row again and adds the offset back. While locked, row
 * height changes and model changes are reported to the registered RowHeightListeners. Nothing
 * locks until setLockEnabled(true) has been called.
 */
package jtable.basic;

import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.event.TableModelEvent;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

public class ViewLockTable extends AbstractTableBase implements RowLockable {

	private final Collection<RowHeightListener> listeners = new ArrayList<>();
	private Object lockedRowValue = null;
	private int lockOffset = 0;
	private boolean lockEnabled = false;
	private boolean lockPending = false;

	public ViewLockTable( TableModel model ) {
		super( model );
	}

	public ViewLockTable( TableModel model, TableColumnModel columnModel ) {
		super( model, columnModel );
	}

	@Override
	public Point getLockedPoint() {
		final Point point = computeLockedPoint();
		// Adds lockOffset so the result points where the caller's y was inside the row, not at the
		// row's top; x is always 0, and null means unlocked or the row is gone.
		return point != null ? new Point( 0, point.y + lockOffset ) : point;
	}

	@Override
	public void setBounds( int x, int y, int width, int height ) {
		if( !lockEnabled ) {
			super.setBounds( x, y, width, height );
			return;
		}

		// A pending lock lets exactly one bounds change through unchanged, then clears itself.
		if( lockPending ) {
			super.setBounds( x, y, width, height );
			lockPending = false;
			return;
		}

		// Only a locked view whose y is unchanged goes on; when its size is also unchanged the
		// call is dropped, so no layout is redone.
		if( !isLocked() || y != getY() ) {
			super.setBounds( x, y, width, height );
			return;
		}

		// nothing to do while the locked view keeps its size
		if( height == getHeight() && width == getWidth() ) {
			return;
		}

		Rectangle rect = getVisibleRect();

		y = ( getY() + rect.height ) > height ? y : getY();

		super.setBounds( x, y, width, height );
	}

	/**
	 * Walks rows top to bottom, summing the heights of rows before the first one whose column-0
	 * value equals lockedRowValue; with heights 16, 16, 20 and a match at index 2, y is 32. With
	 * no match it unlocks the view as a side effect and returns null.
	 */
	private Point computeLockedPoint() {
		Point point = null;

		if( isLocked() ) {
			boolean found = false;
			point = new Point( 0, 0 );

			for( int i = 0; i < getRowCount(); i++ ) {
				final Object rowValue = getRowValue( i );

				if( rowValue != null && rowValue.equals( lockedRowValue ) ) {
					found = true;
					break;
				}
				else {
					point.y += getRowHeight( i );
				}
			}

			if( !found ) {
				point = null;
				unlockView();
			}
		}

		return point;
	}

	@Override
	public void lockView( int y ) {
		if( !lockEnabled ) {
			return;
		}

		final int row = rowAtPoint( new Point( 0, y ) );

		// Past the last row rowAtPoint gives -1, so getRowValue returns null and the view ends up
		// unlocked.
		lockedRowValue = getRowValue( row );

		final Point point = computeLockedPoint();
		if( point != null ) {
			// For y 40 in a row whose top is 32, the stored offset is 8.
			lockOffset = y - point.y;
		}
	}

	@Override
	public void unlockView() {
		lockedRowValue = null;
		lockOffset = 0;
	}

	@Override
	public boolean isLocked() {
		return lockedRowValue != null;
	}

	@Override
	public void setLockPending( boolean pending ) {
		this.lockPending = pending;
	}

	@Override
	public Component getComponent() {
		return this;
	}

	public void setLockEnabled( boolean value ) {
		lockEnabled = value;
	}

	/**
	 * Column 0 is the row's identity, so rows sharing a first-column value are indistinguishable
	 * and the first match wins.
	 */
	protected Object getRowValue( int row ) {
		if( row < 0 || row >= getRowCount() ) {
			return null;
		}

		return getValueAt( row, 0 );
	}

	@Override
	public void setRowHeight( int value ) {
		if( lockEnabled ) {
			// getPreferredScrollIncrement returns the uniform row height, so listeners hear only
			// of a real change.
			final int oldHeight = getPreferredScrollIncrement();
			super.setRowHeight( value );
			final int newHeight = getPreferredScrollIncrement();
			if( oldHeight != newHeight ) {
				notifyRowHeightChanged( oldHeight, newHeight );
			}
			return;
		}

		super.setRowHeight( value );
	}

	@Override
	public void setRowHeight( int row, int value ) {
		if( lockEnabled ) {
			// Same before/after comparison as the uniform setter. The per-row change is wrapped by
			// reads of getRowHeight( row ).
			final int oldHeight = getRowHeight( row );
			super.setRowHeight( row, value );
			final int newHeight = getRowHeight( row );
			if( oldHeight != newHeight ) {
				notifyRowHeightChanged( oldHeight, newHeight );
			}
			return;
		}

		super.setRowHeight( row, value );
	}

	@Override
	public void addListener( RowHeightListener listener ) {
		synchronized( listeners ) {
			listeners.add( listener );
		}
	}

	@Override
	public void removeListener( RowHeightListener listener ) {
		synchronized( listeners ) {
			listeners.remove( listener );
		}
	}

	@Override
	public int getPreferredScrollIncrement() {
		return getRowHeight();
	}

	private void notifyListeners() {
		RowHeightListener[] snapshot = null;
		synchronized( this ) {
			snapshot = listeners == null ? new RowHeightListener[ 0 ] : listeners.toArray( new RowHeightListener[ listeners.size() ] );
		}
		for( RowHeightListener l : snapshot ) {
			l.onChanged();
		}
	}

	private void notifyRowHeightChanged( int oldHeight, int newHeight ) {
		RowHeightListener[] snapshot = null;
		synchronized( this ) {
			snapshot = listeners == null ? new RowHeightListener[ 0 ] : listeners.toArray( new RowHeightListener[ listeners.size() ] );
		}
		for( RowHeightListener l : snapshot ) {
			l.onHeightChanged( oldHeight, newHeight );
		}
	}

	@Override
	public void tableChanged( TableModelEvent tableModelEvent ) {
		// Listeners are told only while locking is enabled and a lock is set, and before JTable
		// handles the event.
		if( lockEnabled ) {
			if( isLocked() ) {
				notifyListeners();
			}
		}

		super.tableChanged( tableModelEvent );
	}
}
