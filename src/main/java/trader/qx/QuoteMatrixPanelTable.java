package trader.qx;

import jtable.active.ScrollTracker;
import jtable.basic.InteractiveTable;

/**
 *  QuoteMatrixTable whose tables are also registered with the
 *  scroll tracker of the owning QuoteMatrixPanel.
 **/

class QuoteMatrixPanelTable extends QuoteMatrixTable {
  final QuoteMatrixPanel panel;
  QuoteMatrixPanelTable(QuoteMatrixPanel panel, TablePage pg ) {
    // Set before super(pg) so the override below sees the panel if the superclass constructor
    // calls it.
    this.panel = panel;
    super(pg);
  }

  @Override
  protected ScrollTracker createTableScrollTracker(InteractiveTable tbl) {
    ScrollTracker tracker = super.createTableScrollTracker(tbl);
  /* Now, let's forward the table to the QuoteMatrixPanel object scroll tracker */
    QuoteMatrixPanel.getScrollTracker(panel).addTable(tbl,tracker);
    // Returns the panel's shared tracker, which now holds this table's own tracker.
    return QuoteMatrixPanel.getScrollTracker(panel);

  }
}
