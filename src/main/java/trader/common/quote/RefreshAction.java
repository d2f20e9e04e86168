/*
 * Action that, when performed, calls refresh on its owning QuoteTableFlags.
 */
package trader.common.quote;

import java.awt.event.ActionEvent;

import trader.action.ActionBase;

class RefreshAction extends ActionBase {

  final QuoteTableFlags owner;

  RefreshAction(QuoteTableFlags owner) {
    this.owner = owner;
  }

  @Override
  protected void perform(ActionEvent event) {
    this.owner.refresh();
  }

}
