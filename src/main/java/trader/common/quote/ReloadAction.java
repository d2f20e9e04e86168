/*
 * Action that, when performed, passes its owning QuoteTableFlags to QuoteTableFlags.reload.
 */
package trader.common.quote;

import java.awt.event.ActionEvent;

import trader.action.ActionBase;

class ReloadAction extends ActionBase {

  final QuoteTableFlags owner;

  ReloadAction(QuoteTableFlags owner) {
    this.owner = owner;
  }

  @Override
  protected void perform(ActionEvent event) {
    QuoteTableFlags.reload(this.owner);
  }

}
