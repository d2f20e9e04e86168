package veldaren.plaf;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.util.Iterator;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicTableUI;

import jclient.ClientSession;

import jcolumn.ColumnComponent;

import jtable.basic.DefaultSelectionRenderer;
import jtable.basic.ExtraHeightTable;
import jtable.basic.InteractiveTable;
import jtable.basic.SelectionRenderer;
import jtable.basic.TableSupport;
import jtable.inline.InlineEditor;

import veldaren.table.SelectionRectTable;

import trader.common.ui.JtsEditableTable;
import trader.option.data.OptionTwinModel;
import trader.option.gui.OptionChainTable;

/**
 * CellSelectionTableUI - the UI used by the JTable
 *
 * Identical to the {@link BasicTableUI} but paint the selections more
 * elegantly and also paint a focus indicator.
 */
public class CellSelectionTableUI extends BasicTableUI implements TableHost {

  /**
   * Client property key for tracking renderer bounds.
   */
  public static final String TRACK_RENDERER_BOUNDS = "TrackRendererBounds";

  @SuppressWarnings({ "PublicField" })
  public static final String DONT_FADE_CELL_SELECTION = "JtsTableUI.dontFadeCellSelection";

  private static final String SELECTION_MODEL_PROPERTY = "selectionModel";

  private static final String COLUMN_MODEL_PROPERTY = "columnModel";

  public static final String HIGHLIGHT_CELL_PROPERTY_KEY = "HIGHLIGHT_CELL_PROPERTY";

  /**
   * The color for selection fill
   */

  public static final Color selectionFill = new Color( DefaultSelectionRenderer.SELECTION_COLOR.getRed(),
      DefaultSelectionRenderer.SELECTION_COLOR.getGreen(), DefaultSelectionRenderer.SELECTION_COLOR.getBlue(), 50 );

  private static final Integer CSV_EXPORT_CLICKS =
                        Integer.getInteger ( "jts.csvexport.clicks" );


  /**
   * Where we paint the cell selections
   */
  private final CellHighlighter cellHighlighter = new CellHighlighter(this);


  private final ColumnPainter columnPainter = new ColumnPainter( this );

  private final veldaren.plaf.FocusHandler focusHandler =
                                                          new veldaren.plaf.FocusHandler( this );
  
  private final SelectionHandler selectionHandler =
                                                          new SelectionHandler( this );
  
  private final ColumnModelHandler columnHandler =
                                                    new ColumnModelHandler( this );
  
  private final PropertyHandler propertyHandler =
                                                    new PropertyHandler( this );
                                                    
  private final SelectionRenderer defaultSelectionRenderer =
                                                  new DefaultSelectionRenderer();


  private MouseAdapter mouseHandler;

  
  /**
   * For table cell highlights
   *
   * @return as above
   */
  protected CellHighlighter getCellHighlighter() {
    return cellHighlighter;
  } // getCellHighlighter

  
  protected SelectionRenderer getSelectionRenderer2() {
    return table instanceof InteractiveTable ?
      ((InteractiveTable) table).getSelectionRenderer() :
      defaultSelectionRenderer;
  } // getSelectionRenderer2


  @Override
  public JTable getTable() {
    return table;
  } // getTable


  public static ComponentUI createUI(final JComponent c) {
    return new CellSelectionTableUI();
  } // createUI


  /**
   * @param c as above
   */

  @Override
  public void installUI(final JComponent c) {
    super.installUI(c);
    
    // replace the rendererPane with an extended version
    table.remove(rendererPane);
    rendererPane = new TrackingRendererPane(this, null);
    table.add(rendererPane);

    if (c instanceof JTable && !TableSupport.isInstalled((JTable)c)) {
      TableSupport.install((JTable)c);
    } // if
    
    
    // The CSV export mouse handler is installed only when the system property is set and a
    // logged-in user has no restricted scope.
    if ( CSV_EXPORT_CLICKS != null &&
        ClientSession.isLoggedIn() && !ClientSession.getInstance ().getAccount ()
                                     .getUser ().isRestrictedUserScope () ) {
      // Reuses an existing handler so installing again does not build a second one.
      if ( mouseHandler == null )
        mouseHandler = new CsvExportMouseHandler ( this );
      c.addMouseListener( mouseHandler );
    } // if

  } // installUI


  /**
   * Install listeners and key-bindings
   */

  @Override
  protected void installListeners() {
    super.installListeners();
    table.getColumnModel().addColumnModelListener(columnHandler);
    table.getSelectionModel().addListSelectionListener(selectionHandler);
    table.addPropertyChangeListener(COLUMN_MODEL_PROPERTY, propertyHandler);
    table.addPropertyChangeListener(SELECTION_MODEL_PROPERTY, propertyHandler);
    table.addFocusListener( focusHandler );
  } // installListeners

  
  /**
   * Uninstall listeners and key-bindings
   */

  @Override
  protected void uninstallListeners() {
    super.uninstallListeners();
    table.getColumnModel().removeColumnModelListener(columnHandler);
    table.getSelectionModel().removeListSelectionListener(selectionHandler);
    table.removePropertyChangeListener(COLUMN_MODEL_PROPERTY, propertyHandler);
    table.removePropertyChangeListener(SELECTION_MODEL_PROPERTY, propertyHandler);
    table.removeFocusListener( focusHandler );
    // The mouse handler is released and nulled so a later install checks its conditions afresh.
    if ( mouseHandler == null )
        return;
    table.removeMouseListener( mouseHandler );
    mouseHandler = null;
  } // uninstallListeners

  
  /**
   * @param g as above
   * @param c as above
   */

  @Override
  public void paint ( final Graphics g, final JComponent c ) {
    super.paint ( g, c );

    // Only the presence of this client property matters, not its value.
    if (table.getClientProperty("JtsTableUI.shouldRenderSelection") != null) {
      paintSelection((Graphics2D)g);
    } // if

    // The highlight property may hold a Rectangle, a single HighlightCell or an array of them; any
    // other value paints nothing.
    final Object highlight = table.getClientProperty(HIGHLIGHT_CELL_PROPERTY_KEY);

    if ( highlight instanceof Rectangle ) {
      paintRectangle(( Graphics2D ) g, ( Rectangle ) highlight );
    } else
    if ( highlight instanceof HighlightCell ) {
      paintCell(( Graphics2D ) g, ( HighlightCell ) highlight );
    } else
    if ( highlight instanceof HighlightCell[] ) {
      for ( final HighlightCell highlightCell :
                ( HighlightCell[] ) highlight ) {
        paintCell(( Graphics2D ) g, highlightCell );
      } // for
    } // if

  } // paint


  /**
   * Paint a rectangle
   *
   * @param g as above
   * @param r as above
   */

  private void paintRectangle(final Graphics2D g, final Rectangle r) {
    cellHighlighter.paintHighlight(g, r);
  } // paintRectangle


  /**
   * Paint a cell ID'd per HighlightCell
   *
   * @param g as above
   * @param highlightCell as above
   */

  private void paintCell(final Graphics2D g, final HighlightCell highlightCell ) {
    // The highlighter color is swapped only for this cell and restored afterwards, so later
    // highlights keep the shared color.
    final Color temp = CellHighlighter.getColor(cellHighlighter);
    if ( highlightCell.getColor() != null ) {
      CellHighlighter.setColor(cellHighlighter, highlightCell.getColor() );
    }
    cellHighlighter.paintHighlight(g, highlightCell.getBounds() );
    CellHighlighter.setColor(cellHighlighter, temp );
  } // paintCell

  /**
   * Paint the selection and the focus indicator
   * We paint the selection in one shape, ignoring the grid
   *
   * @param g as above
   */
  private void paintSelection(final Graphics2D g) {

    if ( table instanceof OptionChainTable ) {
      final OptionChainTable optionTable = (OptionChainTable) table;
      if ( optionTable.suppressSelectedBorder() )
        return;
      final int columnCount = optionTable.getNonGreekColumnCount();
      // Column split for the twin table: with 9 non-greek columns, half is 4, so the left side
      // spans columns 0..4 and the right side 4..8, both including column half.
      final int half = columnCount / 2;
      final OptionTwinModel twinModel = optionTable.twinModel();
      // left half of the twin table
      for ( final Iterator it = twinModel.getLeftSelectedRows().iterator(); it.hasNext(); ) {
        paintRowSpan(g, ((Integer) it.next()).intValue(), 0, half);
      } // for
      // right half of the twin table
      for ( final Iterator it = twinModel.getRightSelectedRows().iterator(); it.hasNext(); ) {
        paintRowSpan(g, ((Integer) it.next()).intValue(), half, columnCount - 1);
      } // for
      paintFocus(g);
      return;
    } // if
     
    final int[] rows = table instanceof SelectionPaintSource ?
                       ((SelectionPaintSource)table).getSelectedRowsForPaint() :
                       table.getSelectedRows ();

    // An empty selection, or a single stale row index at or past the row count, skips the run
    // painting and falls through to the selection renderer below.
    if (rows.length!=0&&(rows.length!=1||rows[0]<table.getRowCount())) {
      final Component c = KeyboardFocusManager.
          getCurrentKeyboardFocusManager().getPermanentFocusOwner ();
      // an inline editor of this table owns the focus
      if( c != table &&
          SwingUtilities.getAncestorOfClass ( InlineEditor.class, c ) != null &&
          SwingUtilities.getAncestorOfClass ( JTable.class, c ) == table )
        return;
      int runStartRow=0; // first row of a run of selected rows
      int i;
      // Splits the sorted rows into runs of consecutive indices, e.g. rows {2,3,4,7,8} give runs
      // 2..4 and 7..8, so each run is painted as one shape instead of per row.
      for (i=0;i+1<rows.length;i++) {
        // when a run is over paint it
        if(rows[i+1]-rows[i]!=1) {
          paintRowRun(g, rows, runStartRow, i);
          runStartRow=i+1;
        } // run-over
      } // for
      // The loop exits with i at the last index, so this paints the final run, which never hits a
      // gap inside the loop.
      paintRowRun(g, rows, runStartRow, i);
      paintFocus(g); // focus, if in table
      return;
    } // if
    // this is not optimised to a specific renderer
    // because any specific renderer should know how
    // to optimise itself
		final SelectionRenderer renderer = getSelectionRenderer2();

		if ( ! renderer.isActive() )
			return;

		renderer.paint(table, g, null);
  } // paintSelection

  /**
   *
   * @param g graphics object
   * @param rows table rows
   * @param startI start index
   * @param endI end index inclusive
   */
  private void paintRowRun(final Graphics2D g, final int[] rows,
                           final int startI, final int endI) {
    final Rectangle startRect =
               table.getCellRect(rows[startI], 0, true);
    final Rectangle endRect =
            table.getCellRect(rows[endI], table.getColumnCount() - 1, true);
    // Spans from the left edge of the first cell to the right edge of the last, less 2 pixels in
    // width and 1 in height so the outline stays inside the cells.
    final Rectangle rect = new Rectangle( startRect.x, startRect.y,
        endRect.x+endRect.width - startRect.x - 2,
        endRect.y+endRect.height - startRect.y - 1);
    shrinkForGrid(rect);

    if(g.getClip().intersects(rect)) {
      paintWithRenderer(g, rect);
    } // if
  } // paintRowRun

  private void paintRowSpan(final Graphics2D g, final int row,
                            final int startCol, final int endCol) {
    final Rectangle startRect = table.getCellRect(row, startCol, true);
    final Rectangle endRect   = table.getCellRect(row, endCol, true);
    final Rectangle rect      = new Rectangle( startRect.x, startRect.y,
                                endRect.x + endRect.width - startRect.x - 2,
                                endRect.y + endRect.height - startRect.y - 1);
    shrinkForGrid(rect);
    if (g.getClip().intersects(rect)) {
      paintWithRenderer(g, rect);
    } // if
  } // paintRowSpan

  /**
   * Paint focus if needed
   *
   * @param g as above
   */

  private void paintFocus(final Graphics2D g) {
    final Point focusPoint = getFocusPoint();
    Rectangle focusRect = getFocusRect();

    if ( focusPoint == null || focusRect == null ) {
      return; // no focus
    } // if
    
    if ( table instanceof JtsEditableTable ) {
      focusRect = ((JtsEditableTable)table).correctFocusBounds(focusRect);
      final Point correctedPoint =
        ((JtsEditableTable) table).correctFocusPoint(focusPoint);
      cellHighlighter.paintFocus( g, correctedPoint, focusRect );
    } else {
      cellHighlighter.paintFocus( g, focusPoint, focusRect );
    } // if
  } // paintFocus


  /**
   * Paints with the renderer
   *
   * @param g as above
   * @param r as above
   */

  public void paintWithRenderer(final Graphics2D g, final Rectangle r) {
    getSelectionRenderer2().paint(table, g, r);
  } // paintWithRenderer


  /**
   * Takes into account whether the grid is being painted
   *
   * @param r as above
   */

  private void shrinkForGrid( final Rectangle r ) {
    if ( table.getShowHorizontalLines() )
      r.height -= table.getIntercellSpacing().height;
    if ( table.getShowVerticalLines() )
      r.width -= table.getIntercellSpacing().width;
  } // shrinkForGrid


  /**
   * The focused cell as (column, row), or null if there is none
   *
   * @return as above
   */

  protected Point getFocusPoint() {
    // keep focus if we have the focus, or if
    // a child has the focus
    final Component permanentFocusOwner =
      KeyboardFocusManager.getCurrentKeyboardFocusManager()
        .getFocusOwner();
    // The lead row counts only while the table or one of its descendants holds focus; otherwise -1
    // suppresses the focus indicator.
    final int row = table.hasFocus() ||
                  permanentFocusOwner != null &&
                      SwingUtilities.isDescendingFrom(permanentFocusOwner, table) ?
        table.getSelectionModel().getLeadSelectionIndex() + 0 : -1;
    final int column = table.getColumnModel().getSelectionModel().
        getLeadSelectionIndex() + 0;

    // A lead index left over from a larger model can be at or past the row count, so it is
    // rejected here.
    if ( row != -1 &&
         column != -1 &&
         row < table.getRowCount() ) {
      return new Point( column, row );
    } else {
      return null;
    } // if
  } // getFocusPoint


  protected Rectangle getFocusRect() {
    final Point focus = getFocusPoint();
    if ( focus == null )
      return null;
    final Rectangle r =
      table instanceof SelectionRectTable ?
        ((SelectionRectTable)table).getSelectionRect( focus.y, focus.x ) :
        table.getCellRect( focus.y, focus.x, true );
    // Shrinks by one pixel so a one-pixel outline drawn at width and height stays within the cell.
    r.width -= 1;
    r.height -= 1;
    return r;
  } // getFocusRect


  /**
   * Adds one CSV field per component, quoted and followed by a comma: label text, joined panel
   * text, "?" for other components, or empty for null.
   */
  protected static void appendComponentText( final Component c, final StringBuilder buffer ) {
    if ( c instanceof JLabel ) {
      String s = jutils.Utils.labelText( ((JLabel) c).getText() );
      if ( s.toLowerCase().contains("<span")) {
        s = stripSpanTags(s);
      } // if
      buffer.append("\""+s+"\",");
    } else
    if ( c instanceof JPanel ) {
      final StringBuilder sb = new StringBuilder();
      appendPanelText( ( JPanel ) c, sb );
      buffer.append("\"" + sb.toString() + "\",");
    } else
    if ( c != null ){
      jutils.Utils.log( "Component:" + c.getClass() + "s:" + c.toString() );
      buffer.append("\"?\",");
    } else {
      buffer.append("\"\",");
    } // if

  } // appendComponentText


  /**
   * Joins the non-blank label texts of the panel's direct children with single spaces;
   * ColumnComponent children are handed to appendComponentText.
   */
  private static void appendPanelText( final JPanel p,
                                       final StringBuilder buffer ) {
    for ( int i = 0; i < p.getComponentCount (); i++ ) {
      final Component c = p.getComponent ( i );
      if ( c instanceof ColumnComponent ) {
        appendComponentText( ( ColumnComponent )c, buffer );
      } else
      if ( c instanceof JLabel ) {
        String s = jutils.Utils.labelText( ( ( JLabel )c ).getText() );
        if ( s.toLowerCase().contains("<span") ) {
          s = stripSpanTags(s);
        } // if
        if ( s.trim().length() > 0 ) {
          if ( buffer.length() > 0 ) {
            buffer.append(" ");
          } // if
          buffer.append(s);
        } // if
      } // if
    } // for
  } // appendPanelText


  /**
   * Removes each span open and close tag but keeps its inner text, e.g. "a<span x>b</span>c"
   * becomes "abc". Stops at the first span with no closing tag.
   */
  private static String stripSpanTags ( final String s ) {
    String v = jutils.Utils.normalizeHtml( s );
    int i, j, k;
    boolean f = false;
    while ( ( i = v.indexOf("<span") ) >= 0 ) {
      j = v.indexOf( ">", i + "<span".length() );
      k = v.indexOf( "</span>", i + "<span".length() );
      if ( j > i && k > j ) {
        v = v.substring( 0, i ) + v.substring( j + 1, k ) + v.substring( k + "</span>".length()  );
        f = true;
      } else {
        break;
      } // if
    } // while
    // Entities and nobr tags are cleaned up only when at least one span was removed.
    if ( f ) {
      v = v.replaceAll("&nbsp;", " ").replaceAll("<nobr>", " ").trim();
    } // if
    return v;
  } // stripSpanTags

  @Override
  public Dimension getMinimumSize(final JComponent c) {
    final Dimension minimumSize = super.getMinimumSize(c);
    // Each size adds the table's extra height to the height from BasicTableUI, so minimum,
    // preferred and maximum all stay the same amount above it.
    if (table instanceof ExtraHeightTable) {
      minimumSize.height += ((ExtraHeightTable) table).getExtraHeight();
    } // if
    return minimumSize;
  } // getMinimumSize


  @Override
  public Dimension getPreferredSize(final JComponent c) {
    final Dimension preferredSize = super.getPreferredSize(c);
    if (table instanceof ExtraHeightTable) {
      preferredSize.height += ((ExtraHeightTable) table).getExtraHeight();
    } // if
    return preferredSize;
  } // getPreferredSize


  @Override
  public Dimension getMaximumSize(final JComponent c) {
    final Dimension maximumSize = super.getMaximumSize(c);
    if (table instanceof ExtraHeightTable) {
      maximumSize.height += ((ExtraHeightTable) table).getExtraHeight();
    } // if
    return maximumSize;
  } // getMaximumSize

} // CellSelectionTableUI
