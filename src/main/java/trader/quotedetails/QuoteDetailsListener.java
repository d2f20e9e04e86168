/*
 * Declares what a window group needs from a receiver of quote details requests: the window that
 * shows them, a filter on contracts, the group itself, an on/off switch and the callback for
 * another window's selection.
 */
package trader.quotedetails;

import java.awt.Window;

import feature.group.NewsWindowCommand;

import jclient.MarketData;

import belvalio.WindowGroup;

/**
 * Takes the quote details requests of a window group: the contracts it accepts are shown in its
 * destination window.
 */
public abstract class QuoteDetailsListener implements feature.group.GroupListener
{
    public abstract Window destinationWindow();

    /** Told when another window of the group selects a contract. */
    public abstract void onGroupChanged(NewsWindowCommand cmd);

    public abstract boolean accept(MarketData contract);

    public abstract WindowGroup getWindowGroup();

    public abstract void setActive(boolean active);
}
