/*
 * One-shot listener for a single symbol. On the first message whose symbol matches its own, it
 * unregisters itself and then applies the stored items, but only if the requester's current symbol
 * still matches. onClosed also unregisters it.
 */
package jclient;

import java.util.List;

import jalrotor.AccountListenerAdapter;
import jfix.FixMessage;
import twslaunch.jutils.ArrayChecks;

class SymbolDataListener extends AccountListenerAdapter {
    final String symbol;
    final List items;
    final SymbolRequester owner;

    SymbolDataListener(SymbolRequester target, String symbol, List items) {
        owner = target;
        this.symbol = symbol;
        this.items = items;
    }

    @Override
    public void onMessage(FixMessage msgData) {
        if (!ArrayChecks.areEqual(msgData.getSymbol(), symbol)) {
            return;
        }

        owner.getListeners().removeListener(this);

        // Skips a reply that arrives after the requester has moved on to another symbol.
        if (ArrayChecks.areEqual(SymbolRequester.currentSymbol(owner), symbol)) {
            SymbolRequester.applyItems(owner, items);
        }
    }

    @Override
    public void onClosed(String reason) {
        owner.getListeners().removeListener(this);
    }
}
