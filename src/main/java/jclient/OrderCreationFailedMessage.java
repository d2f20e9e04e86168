/*
 * Message UI that keeps the OrderFailureProperty it was created for and always reports itself as
 * dismissable.
 */
package jclient;

import feature.messages.MessageUI;

class OrderCreationFailedMessage extends MessageUI {
    final OrderFailureProperty outer;

    OrderCreationFailedMessage(OrderFailureProperty trigger) {
        outer = trigger;
    }

    @Override
    protected boolean isDismissable() {
        return true;
    }
}
