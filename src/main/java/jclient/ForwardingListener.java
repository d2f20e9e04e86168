/*
 * Relays each account update to a Page. The update's value goes first to the page's update
 * handler, if one is set, and then the whole event goes to the page's onAccountUpdate.
 */
package jclient;

import jalrotor.AccountListenerAdapter;
import jalrotor.AccountUpdate;

class ForwardingListener extends AccountListenerAdapter {
    final Page target;

    ForwardingListener(Page page) {
        target = page;
    }

    @Override
    public void forwardEvent(AccountUpdate inEvent) {
        if (Page.accessUpdateHandler(target) != null) {
            Page.accessUpdateHandler(target).handle(inEvent.getValue());
        }

        target.onAccountUpdate(inEvent);
    }
}
