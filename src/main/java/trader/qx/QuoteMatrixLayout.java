/*
 * A quote matrix layout. The copy constructor takes another layout's name, kind, column objects,
 * order and sort, then applies the matrix's default sizes.
 */
package trader.qx;

import jcolumn.Layout;

/** The quote matrix's own copy of the session's "Quote Matrix" layout. */
public class QuoteMatrixLayout extends Layout
{
    public QuoteMatrixLayout()
    {
    }

    public QuoteMatrixLayout(Layout base)
    {
        super(base.getName());
        setKind(base.getKind());
        getColumns().addAll(base.getColumns());
        setColumnOrder(base.getColumnOrder());
        setSortOrder(base.getSortOrder());
        QuoteMatrixLayoutMgr.applyDefaultSizes(this);
    }
}
