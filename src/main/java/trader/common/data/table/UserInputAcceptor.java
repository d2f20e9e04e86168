/*
 * Callbacks for entry into a table row: accepts says whether a row takes entry, and the other
 * methods receive the entered symbol, contract or spread with its row.
 */
package trader.common.data.table;

import feature.customspread.CustomSpread;
import jclient.Item;
import jclient.MarketData;

/** Takes what a user enters into a table's row: a symbol, a resolved contract or a spread. */
public interface UserInputAcceptor
{
    boolean accepts(Item row);

    void onSymbolInput(String symbol, Item row, IUserInputAcceptor$SymbolInfo symbolInfo);

    void onDataAdded(MarketData securityData, Item refRow);

    void onSpreadAdded(CustomSpread spread, Item refRow);
}
