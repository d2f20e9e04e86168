package jtable.basic;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.KeyboardFocusManager;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.JComponent;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

import jtable.active.ActiveContent;
import jtable.active.ScrollTracker;
import jtable.active.ScrollTrackerAware;
import jtable.active.TrackingStatus;

import veldaren.plaf.ThemeKeyed;

import twslaunch.jutils.thread.DelayedTask;
import twslaunch.trader.common.Disposable;

import jutils.AppUtils;

import trader.common.ComponentUtils;

/**
 * 
 * Base table that can interact with the user<br>
 * by providing the common facilities for cell selection and cell editing
*/
public class InteractiveTable extends ViewLockTable
implements Disposable, TrackedTable, ActiveContent, BoundsProvider, ThemeKeyed, BaseTable {

	public static final Color PINK_GRID_COLOR = new Color( 255, 100, 255 );

	protected static final Runnable NOOP_RUNNABLE = () -> {
	};

	private static final int ZERO = 0;
	public static final String PREFERRED_ROW_NUM = "preferredRowNum";

	private String themeKey;
	private long lastEditTime;

	private boolean pinkEnabled;

	private FocusLostEditorRemover focusLostEditorRemover;
	private RowCountLimiter rowCountLimiter;
	private DelayedTask clickTimer;
	private ScrollTracker scrollTracker;
	private SelectionRenderer selectionRenderer;

	public boolean isPinkEnabled() {
		return pinkEnabled;
	}

	public int getMinRowCount() {
		return rowCountLimiter.getMinCount();
	}

	public int getMaxRowCount() {
		return rowCountLimiter.getMaxCount();
	}

	@Override
	public TrackingStatus getTrackingStatus() {
		return TrackingStatus.DELAYED;
	}

	@Override
	public long getLastEditTime() {
		return lastEditTime;
	}

	/**
	 * subclasses may override this method to use
	 * ascending order when sorting by default
	 */
	public boolean sortAscByDefault() {
		return false;
	}

	/**
	 * @param column
	 * @param columnIdealWidth
	 * @return a decorated ideal width
	 */
	public int adjustedIdealWidth( int column, int columnIdealWidth ) {
		return columnIdealWidth;
	}

	/**
	 * defines wether this columns is allowed to autoresize(increase)
	 * @param idxInModel the column to check 
	 * @return true if this column can be auto resized and increase its width
	 */
	public boolean canIncreaseWidth( int idxInModel ) {
		return true;
	}

	/**
	 * sets wether the pink behavior is enabled
	 */
	public void setPinkEnabled( boolean value ) {
		this.pinkEnabled = value;
	}

	/**
	 * sets the minimum row count for this interactive table
	 * @param minCount
	 */
	public void setMinRowCount( int minCount ) {
		rowCountLimiter.setMinCount( minCount );
	}

	/**
	 * sets the maximum row count for this interactive table
	 * @param maxCount
	 */
	public void setMaxRowCount( int maxCount ) {
		rowCountLimiter.setMaxCount( maxCount );
	}

	/**
	 * overrides the maximum allowed value for automatically reset the column
	 * 
	 * @param index
	 * @param newPref
	 * @param bypassFlag 
	 */
	public void setAutoReSizeColumnWidth( int index, int newPref, boolean bypassFlag ) {
		TableColumn col = getColumnModel().getColumn( index );

		if( newPref <= col.getPreferredWidth() && !bypassFlag ) {
			return;
		}

		if( newPref <= col.getMaxWidth() ) {
			col.setPreferredWidth( newPref );
		}
		else {
			if( adjustMaxWidth() ) {
				col.setMaxWidth( newPref );
			}
			col.setPreferredWidth( newPref );
		}
	}

	protected boolean adjustMaxWidth() {
		return false;
	}

	/**
	 * constructs a new InteractiveTable with the provided model and column model
	 * @param model a valid table model instance
	 * @param colModel a valid table column model instance
	 */
	public InteractiveTable( TableModel model, TableColumnModel colModel ) {
		super( model, colModel );

		// The row limits start at 1 and 1000. Every row-count and size method below relies on the
		// limiter, so it must be created before anything in the constructor calls them.
		rowCountLimiter = new RowCountLimiter( this, 1, 1000 );

		selectionRenderer = new DefaultSelectionRenderer();

		ComponentUtils.bindNavigationKeys( this );

		// Registers the table only once, even when a subclass constructor runs this path again.
		if( !TableRegistry.isRegistered( this ) ) {
			TableRegistry.register( this );
		}

		//let's track the focus event
		focusLostEditorRemover = createFocusLostCellEditorRemover( this );

		scrollTracker = createTableScrollTracker( this );

		installFocusListener();
	}

	public SelectionRenderer getSelectionRenderer() {
		return selectionRenderer;
	}

	protected FocusLostEditorRemover createFocusLostCellEditorRemover( InteractiveTable table ) {
		return new FocusLostEditorRemover( table );
	}

	protected ScrollTracker createTableScrollTracker( InteractiveTable table ) {
		// Always tracks this, not the table argument.
		return new ScrollTracker( this );
	}

	protected void installFocusListener() {
		addFocusListener( new TableFocusListener( this ) );
	}

	@Override
	public Component prepareEditor( TableCellEditor editor, int row, int col ) {
		final Component editorComp = super.prepareEditor( editor, row, col );

		if( editorComp instanceof JComponent ) {

			JComponent c = ( JComponent )editorComp;

			// Hands focus back to the table when it leaves the editor.
			if( c.getNextFocusableComponent() != this ) {
				c.setNextFocusableComponent( this );
			}
			scaleDownEditorFont( c );

		}

		return editorComp;
	}

	/**
	 * override this method to use a different approach in scaling down the
	 * cell editors font, for example in case JFormittedTextFields are used 
	 * 
	 * @param c
	 */
	protected void scaleDownEditorFont( JComponent c ) {
		c.setFont( ComponentUtils.getSmallerFont( getFont() ) );
	}

	/**
	 * simulate a click on the target cell
	 * 
	 * @param row
	 * @param col
	 */
	public void simulateUserClick( int row, int col ) {
		simulateUserClick( row, col, NOOP_RUNNABLE );
	}

	/**
	 * simulate a click on the target cell with a supplied runnable that will
	 * run after a successful click
	 * 
	 * @param row
	 * @param col
	 * @param runnable
	 */
	public void simulateUserClick( int row, int col, Runnable r ) {

		//reschedule 
		cancelPendingClick();

		// Repeated calls within 500 ms replace the earlier click, so only the last request runs.
		clickTimer = DelayedTask.schedule( 500, () -> {
			simulateUserClick_( row, col, r );
			clickTimer = null;
		} );
	}

	public void cancelPendingClick() {
		if( clickTimer == null ) {
			return;
		}

		// Leaves clickTimer set, so a later cancel calls cancel again on the same task.
		clickTimer.cancel();
	}

	/**
	 * makes a partial cell visible and programmatically clicks on it
	 * to start editing as regular user
	 * 
	 * @param row
	 * @param col
	 * @param runnable a runnable to execute after the click
	 */
	protected void simulateUserClick_( int row, int col, Runnable runnable ) {
		if( col == -1 || row == -1 ) {
			AppUtils.warn( "row [" + row + "] or column [" + col + "] index is undefined" );
			return;
		}

		scrollCellVisible( row, col );

		ListSelectionModel slm = getSelectionModel();

		final int i;
		// When the row is already the sole selection, the selection is not reset. In both branches
		// i is 1 when an editor is active.
		if( slm.getMinSelectionIndex() == row && slm.getMaxSelectionIndex() == row ) {
			i = isEditing() ? 1 : 0;
		}
		else {
			slm.setSelectionInterval( row, row );
			i = isEditing() ? 1 : 0;
		}

		if( i == 0 ) {
			if( editCellAt( row, col ) ) {
				setColumnSelectionInterval( col, col );
			}
		}
		else if( row != getEditingRow() || col != getEditingColumn() ) {
			// another cell is being edited: stop it and retry later
			stopCellEditing();
			SwingUtilities.invokeLater( () -> retryClick( row, col, runnable ) );
			return;
		}

		Component editorComp = getEditorComponent();
		if( editorComp != null && !editorComp.isFocusOwner() ) {
			editorComp.requestFocus();
		}
		repaintCell( row, col );

		// NOOP_RUNNABLE is compared by identity to skip the extra invokeLater.
		if( runnable != null && runnable != NOOP_RUNNABLE ) {
			SwingUtilities.invokeLater( runnable );
		}
	}

	private void retryClick( int row, int col, Runnable runnable ) {
		simulateUserClick_( row, col, runnable );
	}

	/**
	 * A hook to give a way to subclasses to implement their own way to 
	 * responde to column movement inside the JTableHeader
	 */
	public boolean onColumnMove( int idx, TableColumn tc, MouseEvent me ) {
		return false;
	}

	/**
	 * A hook to give a way to subclasses to implement their own way to
	 * respond to column resize event
	 */
	public void onColumnResized( ColumnResizeSource source ) {
		return;
	}

	/**
	 * 
	 * @param rowIdx
	 * @param colIdx
	 */
	private void repaintCell( int rowIdx, int colIdx ) {

		Rectangle cRect = getCellRect( rowIdx, colIdx, false );

		repaint( cRect );
	}

	/**
	 * scrolls to the cell at {row, col} if it is not already in view
	 * @param row
	 * @param col
	 */
	private void scrollCellVisible( int row, int col ) {
		Rectangle rect = getCellRect( row, col, false );
		if( rect != null ) {
			scrollRectToVisible( rect );
		}
	}

	/**
	 * returns the corresponding cell at the specified point
	 * @param me a MouseEvent instance
	 * @return a new CellPosition instance or CellPosition.EMPTY
	 * 
	 */
	public CellPosition getCellAt( MouseEvent me ) {
		CellPosition result = CellPosition.EMPTY;

		int row = rowAtPoint( me.getPoint() );
		// In an empty table, a click maps to row 0 so callers still receive a position. The column
		// is converted to model order.
		if( row == -1 && getRowCount() == 0 ) {
			row = 0;
		}
		int col = columnAtPoint( me.getPoint() );

		if( row == -1 || col == -1 ) {
			return result;
		}

		result = new CellPosition( row, convertColumnIndexToModel( col ) );

		return result;
	}

	/**
	 * selects the appropriate row and [or] column at mouse click 
	 * @param me
	 */
	public void selectRowAndColumnAtClick( MouseEvent me ) {

		int row = rowAtPoint( me.getPoint() );
		int col = columnAtPoint( me.getPoint() );

		requestFocus();

		if( row != -1 ) {
			setRowSelectionInterval( row, row );
		}

		if( col != -1 ) {
			setColumnSelectionInterval( col, col );
		}
	}

	@Override
	public void setFont( Font font ) {
		super.setFont( font );
		updateRowHeight();
	}

	public void refreshRowHeight() {
		updateRowHeight();
	}

	private void updateRowHeight() {
		int rowHeight = 0;

		// Tables that pad rows manage their own height, and the font-based height is skipped.
		if( this instanceof RowPaddingAware && ( ( RowPaddingAware )this ).allowRowPadding() ) {
			return;
		}

		// Row height is the font line height plus the row margin. For example, 15 + 1 gives 16.
		rowHeight += getFontMetrics( getFont() ).getHeight();
		rowHeight += getRowMargin();
		setRowHeight( rowHeight );
	}

	/**
	 * stops the cell editing
	 */
	public void stopCellEditing() {
		if( isEditing() ) {
			getCellEditor().stopCellEditing();
		}
	}

	/**
	 * Quick grid color toggle between pink and LAF settings
	 * 
	 * 
	 * @param pinkOnConfirm
	 */
	public void goPink( boolean pinkOnConfirm ) {

		setGridColor( pinkOnConfirm  ? //
				PINK_GRID_COLOR      : //
					UIManager.getColor(  //
							"Table.gridColor" ) );

		// Pink is applied if it is requested or if it is enabled globally.
		final boolean pink = pinkOnConfirm ? //
				true : PinkGrid.isGlobalEnabled() ? //
						true : false;

						PinkGrid.apply( this, pink );
	}

	/**
	 * forces a repainting of the JTableHeader 
	 */
	public void repaintHeader() {
		getTableHeader().repaint();
	}

	/**
	 * installs the default renderer of the table header, if there is one
	 * 
	 */
	protected void installHeaderRenderer() {
		if( getTableHeader() == null ) {
			return;
		}
		getTableHeader().setDefaultRenderer( new HeaderRenderer( this ) );
	}

	@Override
	public void destroy() {
		if( focusLostEditorRemover != null ) {
			focusLostEditorRemover.dispose();
			focusLostEditorRemover = null;
		}

		if( scrollTracker == null ) {
			return;
		}

		// A tracker that implements ScrollTrackerAware gets register(this) instead of destroy.
		// Either way the field is cleared, so a second destroy only handles the editor remover.
		if( scrollTracker instanceof ScrollTrackerAware ) {
			( ( ScrollTrackerAware )scrollTracker ).register( this );
		}
		else {
			scrollTracker.destroy();
		}

		scrollTracker = null;

	}

	@Override
	public void validateActiveContent( boolean active ) {
		if( scrollTracker == null ) {
			return;
		}

		scrollTracker.setActive( active );
	}

	@Override
	public Rectangle getBounds2() {
		return getBounds();
	}

	@Override
	public void removeEditorOnFocusLost() {
		getCellEditor().cancelCellEditing();
	}

	@Override
	public void scheduleEditorFocusCheck() {
		// Checks focus 100 ms later, so the transfer has settled before deciding.
		DelayedTask.schedule( 100, this::checkEditorFocus );
	}

	private void checkEditorFocus() {
		Component fo = KeyboardFocusManager.getCurrentKeyboardFocusManager().getPermanentFocusOwner();

		// Any focus owner inside this table, including the editor, keeps the edit alive.
		while( fo != null ) {
			if( fo == this ) {
				return;
			}

			fo = fo.getParent();
		}

		if( !this.isEditing() ) {
			return;
		}

		cancelEditing();
	}

	protected void cancelEditing() {
		getCellEditor().cancelCellEditing();
	}

	@Override
	public boolean editCellAt( int row, int column, EventObject e ) {
		// The triggering event is passed on to the editor start rules. The edit
		// time is recorded even when editing does not start.
		boolean b = super.editCellAt( row, column, e );

		lastEditTime = System.currentTimeMillis();

		return b;
	}

	/**
	 * @param rowCount
	 * 
	 * @deprecated this method is a member of a legacy behavior that should be avoided whenever possible.
	 */
	@Deprecated
	public void setLegacyRowCount( int rowCount ) {
		rowCountLimiter.setLegacyCount( rowCount );
	}

	protected void resetRowCountLimiter() {
		rowCountLimiter.reset();
	}

	@Override
	public String getThemeKey() {
		return this.themeKey == null ? "" : this.themeKey;
	}

	@Override
	public void setThemeKey( String themeKey ) {
		this.themeKey = themeKey;
	}

	@Override
	public Dimension getPreferredScrollableViewportSize() {
		return rowCountLimiter.preferredViewportSize( super.getPreferredScrollableViewportSize().width );
	}

	@Override
	public Dimension getMinimumSize() {
		Dimension min = super.getMinimumSize();
		// The minimum height is minCount × row height. For example, 1 × 16 gives 16.
		min.height = rowCountLimiter.getMinCount() * getRowHeight();
		return min;
	}

	@Override
	public Dimension getMaximumSize() {
		// The maximum height covers all rows, but never fewer than minCount rows.
		int rows = Math.max( getRowCount(), rowCountLimiter.getMinCount() );
		Dimension max = super.getMaximumSize();
		max.height = rows * getRowHeight();
		return max;
	}

	/**
	 * @param tme source event
	 * @return true if the event is a {@link SkippableEvent}
	 */
	public boolean isSkippableEvent( TableModelEvent tme ) {
		// Returns true when the event is a SkippableEvent.
		return ( tme instanceof SkippableEvent );
	}
}
