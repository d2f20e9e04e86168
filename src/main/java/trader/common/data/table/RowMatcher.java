/*
 * One test: accept returns true for each row the caller wants kept.
 */
package trader.common.data.table;

import jclient.BaseRow;

/** Picks the rows of a table model that a search or a filter looks for. */
public interface RowMatcher
{
    boolean accept(BaseRow row);
}
