/*
 * Holds the symbol last asked for and the items that go with it, and passes each message and close
 * on to its listeners. request records the symbol and adds a SymbolDataListener for it.
 * currentSymbol and applyItems let code outside an instance read that symbol and replace the item
 * list.
 */
package jclient;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import jalrotor.AccountListenerAdapter;
import jfix.FixMessage;

/**
 * Asks for a symbol's data: the items wait until the symbol's message arrives, and are taken only
 * while the symbol is still the one wanted.
 */
class SymbolRequester {
    private final Listeners m_listeners = new Listeners();
    private final List m_items = new ArrayList();
    private String m_symbol;

    /** The listeners waiting for messages; each message and close goes to all of them. */
    static class Listeners {
        /**
         * Copy-on-write lets a listener be added or removed while delivery runs; each loop walks
         * the list as it was when the loop began.
         */
        private final List<AccountListenerAdapter> m_list = new CopyOnWriteArrayList<>();

        void addListener(AccountListenerAdapter listener) {
            m_list.add(listener);
        }

        void removeListener(AccountListenerAdapter listener) {
            m_list.remove(listener);
        }

        void onMessage(FixMessage message) {
            for (AccountListenerAdapter listener : m_list) {
                listener.onMessage(message);
            }
        }

        void onClosed(String reason) {
            for (AccountListenerAdapter listener : m_list) {
                listener.onClosed(reason);
            }
        }
    }

    Listeners getListeners() {
        return m_listeners;
    }

    void request(String symbol, List items) {
        // A later request overwrites the symbol, so currentSymbol reports the latest one; request
        // removes no earlier listener.
        m_symbol = symbol;
        m_listeners.addListener(new SymbolDataListener(this, symbol, items));
    }

    List getItems() {
        return m_items;
    }

    static String currentSymbol(SymbolRequester owner) {
        return owner.m_symbol;
    }

    static void applyItems(SymbolRequester owner, List items) {
        // Clear and then addAll replace the contents in place, so a list obtained earlier from
        // getItems sees the new items.
        owner.m_items.clear();
        owner.m_items.addAll(items);
    }
}
