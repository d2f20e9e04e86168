/*
 * Tab contract giving callers the quote panel and chain panel, which OptionTab supplies.
 */
package trader.option.gui;

import trader.tab.TabItem;

/** A tab of an option trader window: the quote panel over the option chain of its underlyings. */
public interface OptionTraderTabable extends TabItem
{
    QuotePanel getQuotePanel();

    OptionChainPanel getChainPanel();
}
