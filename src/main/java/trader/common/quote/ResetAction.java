/*
 * Action that asks QuoteTableFlags for the owner's reset target each time it runs and calls
 * onReset on it.
 */
package trader.common.quote;

import java.awt.event.ActionEvent;

import trader.action.ActionBase;

class ResetAction extends ActionBase {

  final QuoteTableFlags owner;

  ResetAction(QuoteTableFlags owner) {
    this.owner = owner;
  }

  @Override
  protected void perform(ActionEvent event) {
    QuoteTableFlags.resetTarget(this.owner).onReset();
  }

}
