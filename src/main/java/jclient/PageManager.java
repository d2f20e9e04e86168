/*
 * Finds and creates pages in the main window's tabbed pane. Every lookup reads the tabs afresh
 * from the session's main window, with no cache of its own. A missing main window makes lookups
 * return empty lists or null instead of failing. Ticker pages are found by type, in tab order.
 * Order-entry pages are found by their tab title, either raw or translated.
 */
package jclient;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTabbedPane;

import ji18n.Language;

import jfix.PendingType;

import pelbetec.selection.OpenActionOrigin;

import portfolio.OrderEntryPage;

/** The pages of the main window: its ticker pages, and the page that orders are entered on. */
public class PageManager {

    /**
     * Null when there is no main window yet; callers check for this before reading tabs.
     */
    private static JTabbedPane tabs() {
        MainWindow main = ClientSession.getMainWindow();
        return main == null ? null : main.getPages();
    }

    public List<TickerPanel> tickers() {
        List<TickerPanel> tickers = new ArrayList<>();
        JTabbedPane tabs = tabs();
        // The list follows tab order. With no tabbed pane it is empty rather than null.
        for (int i = 0; tabs != null && i < tabs.getTabCount(); i++) {
            if (tabs.getComponentAt(i) instanceof TickerPanel) {
                tickers.add((TickerPanel) tabs.getComponentAt(i));
            }
        }
        return tickers;
    }

    /** The ticker page that orders are entered on: the active one, else the first; null when there is none. */
    public TickerPanel orderPage() {
        List<TickerPanel> tickers = tickers();
        for (TickerPanel ticker : tickers) {
            if (ticker.isActive()) {
                return ticker;
            }
        }
        // Without an active ticker the first in tab order is used. For example, with tickers at
        // tabs 2 and 5 and neither active, the one at tab 2 is returned.
        return tickers.isEmpty() ? null : tickers.get(0);
    }

    /** The page kept for the orders of an action's origin; the main window keeps none apart. */
    public TickerPanel pageFor(OpenActionOrigin origin, boolean create) {
        // Always null, whatever the origin or the create flag; callers must handle null.
        return null;
    }

    /** The page with the title (selected when asked) if orders are entered on it; null otherwise. */
    public OrderEntryPage activate(boolean select, String title) {
        JTabbedPane tabs = tabs();
        for (int i = 0; tabs != null && i < tabs.getTabCount(); i++) {
            Component page = tabs.getComponentAt(i);
            String tabTitle = tabs.getTitleAt(i);
            // The title may be given either as the tab shows it or as a key that Language.get
            // translates to the tab's text. The first matching order-entry tab wins.
            if (page instanceof OrderEntryPage && (title.equals(tabTitle) || Language.get(title).equals(tabTitle))) {
                if (select) {
                    tabs.setSelectedIndex(i);
                }
                return (OrderEntryPage) page;
            }
        }
        return null;
    }

    /** A new ticker page, added to the main window. */
    public TickerPanel createTicker(PendingType type) {
        // Numbered from the ticker count: with two ticker tabs the new page is the translated
        // "Ticker" followed by 3.
        TickerPage page = new TickerPage(Language.get("Ticker") + " " + (tickers().size() + 1));
        MainWindow main = ClientSession.getMainWindow();
        // Without a main window the page is still created and returned, but it is shown nowhere.
        if (main != null) {
            main.addPage(page);
        }
        return page;
    }

    /** The page that an action of the origin works on: the main window's active page; null without one. */
    public trader.tab.TabPage getTab(OpenActionOrigin origin) {
        MainWindow main = ClientSession.getMainWindow();
        return main == null ? null : main.activePage();
    }
}
