package trader.qx;

import jtable.active.ScrollTracker;
import jtable.basic.InteractiveTable;

/**
 *  QuoteMatrixTable whose tables are also registered with the
 *  scroll tracker of the owning QuoteMatrixPanel.
 **/

class QuoteMatrixPanelTable extends QuoteMatrixTable {
  private static final ThreadLocal<QuoteMatrixPanel> CONSTRUCTING = new ThreadLocal<>();
  final QuoteMatrixPanel panel;
  QuoteMatrixPanelTable(QuoteMatrixPanel panel, TablePage pg ) {
    // The panel is handed on before super(pg), so the override below sees it when the superclass
    // constructor calls it.
    super(withPanel(panel, pg));
    CONSTRUCTING.remove();
    this.panel = panel;
  }

  private static TablePage withPanel(QuoteMatrixPanel panel, TablePage pg) {
    CONSTRUCTING.set(panel);
    return pg;
  }

  @Override
  protected ScrollTracker createTableScrollTracker(InteractiveTable tbl) {
    ScrollTracker tracker = super.createTableScrollTracker(tbl);
  /* Now, let's forward the table to the QuoteMatrixPanel object scroll tracker */
    QuoteMatrixPanel owner = panel != null ? panel : CONSTRUCTING.get();
    QuoteMatrixPanel.getScrollTracker(owner).addTable(tbl,tracker);
    // Returns the panel's shared tracker, which now holds this table's own tracker.
    return QuoteMatrixPanel.getScrollTracker(owner);

  }
}
