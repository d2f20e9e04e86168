/*
 * Holds the id of the server list that a predefined watchlist window shows, saved and restored
 * with the window's layout.
 */
package feature.watchlist;

import belvalio.AbstractContent;
import belvalio.WindowsSettings;

/** The saved content of a predefined watchlist window, a list of contracts the server offers. */
public class PredefinedWatchlistContent extends AbstractContent {
    /**
     * The id of the server's list; null until setListId is called.
     */
    private String m_listId;

    public String getListId() {
        return m_listId;
    }

    public void setListId(String listId) {
        m_listId = listId;
    }

    /**
     * Adds the windows of the server's predefined watchlists to a restored layout. The server
     * names no predefined lists here, so the layout stays as it was saved.
     */
    public static void addPredefinedWatchlists(WindowsSettings windowsSettings) {
    }
}
