/*
 * Action built with a name and ActionContext passed to ActionBase; performing it calls
 * QuoteTableFlags.onNamedAction with the owner.
 */
package trader.common.quote;

import java.awt.event.ActionEvent;

import trader.action.ActionBase;
import trader.common.ActionContext;

class NamedAction extends ActionBase {

  final QuoteTableFlags owner;

  NamedAction(QuoteTableFlags owner, String name, ActionContext context) {
    super(name, context);
    this.owner = owner;
  }

  @Override
  protected void perform(ActionEvent event) {
    QuoteTableFlags.onNamedAction(this.owner);
  }

}
