/*
 * Action whose perform step forwards to the owner's onCancelEdit; the owning QuoteTableFlags is
 * its only state.
 */
package trader.common.quote;

import java.awt.event.ActionEvent;

import trader.action.ActionBase;

class CancelEditAction extends ActionBase {

  final QuoteTableFlags owner;

  CancelEditAction(QuoteTableFlags owner) {
    this.owner = owner;
  }

  @Override
  protected void perform(ActionEvent event) {
    this.owner.onCancelEdit();
  }

}
