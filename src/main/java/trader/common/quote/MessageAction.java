/*
 * Action that shows the MessageTypes.MESSAGE_ACTION message when performed; it keeps the owning
 * QuoteTableFlags passed at construction.
 */
package trader.common.quote;

import java.awt.event.ActionEvent;

import feature.messages.MessageTypes;

import trader.action.ActionBase;

class MessageAction extends ActionBase {

  final QuoteTableFlags owner;

  MessageAction(QuoteTableFlags owner) {
    this.owner = owner;
  }

  @Override
  protected void perform(ActionEvent event) {
    MessageTypes.MESSAGE_ACTION.show();
  }

}
