/*
 * Lists what a quote matrix page needs from the component that holds it: selecting a page,
 * bringing it forward, switching batch insert mode, and reaching its selection context, window
 * tab, table group and view panel.
 */
package trader.qx;

import pelbetec.selection.Context;

import veldaren.wintab.WindowTab;

/** The tab that holds a quote matrix's pages. */
public interface PageActions
{
    static int[] getFlags()
    {
        return null;
    }

    void select(TablePage page);

    void activate();

    void setBatchInsertMode(boolean batchInsert);

    /** The selection context of the tab's pages. */
    Context context();

    /** The window tab that shows the pages; null when they aren't shown on a window tab. */
    WindowTab currentTab();

    /** The group of the tab's tables, one of which is the active one. */
    QuoteMatrixPanel tabGroup();

    /** The panel that lays out the tab's tables. */
    QuoteMatrixPanel viewPanel();
}
