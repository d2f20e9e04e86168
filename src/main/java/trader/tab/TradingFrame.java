/*
 * Implemented by frames whose content supplies the selection, TabbedFrame among them.
 */
package trader.tab;

import pelbetec.selection.SelectionProviderOwner;

/** A window of trading tools: its content gives the selection that hotkeys act on. */
public interface TradingFrame
{
    SelectionProviderOwner getContent();
}
