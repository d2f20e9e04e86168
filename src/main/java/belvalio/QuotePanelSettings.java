/*
 * Every accessor creates its object on first call, so callers always get a Rows, a Page or an
 * element list to read or fill. The primary and secondary pages are separate fields, while every
 * other panel is a Rows stored in one map under a string key. The page accessors and rows lock the
 * settings object; the accessors inside Rows and Page do not.
 */
package belvalio;

import java.util.HashMap;
import java.util.Map;

import jclient.ClientSession;

import mivalia.DontObfuscate;

import trader.configuration.data.ArQuoteElements;

/**
 * The saved rows of the quote panels: the primary and secondary trading pages (watchlist, column
 * rows, tickers) and the other panels by name (scanner, portfolio, option chain, depth, alerts,
 * news, and each account's account and orders panels).
 */
public class QuotePanelSettings implements DontObfuscate {
    private Page m_primary;
    private Page m_secondary;
    private Map<String, Rows> m_panels;

    /** The rows of one panel. */
    public static class Rows implements DontObfuscate {
        private ArQuoteElements m_elements;

        /**
         * Created empty on first call; later calls return the same list, so callers edit it in
         * place.
         */
        public ArQuoteElements elements() {
            if (m_elements == null) {
                m_elements = new ArQuoteElements();
            }
            return m_elements;
        }
    }

    /** A trading page: its watchlist, its column rows and its tickers. */
    public static class Page implements DontObfuscate {
        private Rows m_watchlist;
        private Rows m_tickers;
        private ArQuoteElements m_columns;

        public Rows watchlist() {
            if (m_watchlist == null) {
                m_watchlist = new Rows();
            }
            return m_watchlist;
        }

        public Rows tickers() {
            if (m_tickers == null) {
                m_tickers = new Rows();
            }
            return m_tickers;
        }

        public ArQuoteElements columns() {
            if (m_columns == null) {
                m_columns = new ArQuoteElements();
            }
            return m_columns;
        }
    }

    /**
     * Synchronized so two threads calling it first get the same Page.
     */
    public synchronized Page primary() {
        if (m_primary == null) {
            m_primary = new Page();
        }
        return m_primary;
    }

    public synchronized Page secondary() {
        if (m_secondary == null) {
            m_secondary = new Page();
        }
        return m_secondary;
    }

    public Rows scanner() {
        return rows("scanner");
    }

    public Rows portfolio() {
        return rows("portfolio");
    }

    public Rows optionChain() {
        return rows("optionChain");
    }

    public Rows depth() {
        return rows("depth");
    }

    public Rows alerts() {
        return rows("alerts");
    }

    public Rows news() {
        return rows("news");
    }

    /** The account panel of the session's account. */
    public Rows account(ClientSession session) {
        // The key joins a fixed prefix and session.account(); for example, account A1 gives
        // account:A1, so each account keeps its own rows.
        return rows("account:" + session.account());
    }

    /** The orders panel of the session's account. */
    public Rows orders(ClientSession session) {
        return rows("orders:" + session.account());
    }

    /**
     * Creates the map and then the entry on first use. Any name quietly gets a new empty Rows, so
     * changing a key string drops the rows saved under the old one.
     */
    private synchronized Rows rows(String panel) {
        if (m_panels == null) {
            m_panels = new HashMap<>();
        }
        return m_panels.computeIfAbsent(panel, k -> new Rows());
    }
}
