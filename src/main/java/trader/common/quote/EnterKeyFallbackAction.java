/*
 * Like the symbol Enter action, but marks selection as pending on the model before running the
 * component's plain Enter binding, if one exists.
 */
package trader.common.quote;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

class EnterKeyFallbackAction extends AbstractAction {

  final QuoteTableModel model;
  final JComponent component;

  EnterKeyFallbackAction(QuoteTableModel model, JComponent component) {
    this.model = model;
    this.component = component;
  }

  @Override
  public void actionPerformed(ActionEvent event) {
    // Set first so the pending flag is visible to the delegated Enter action;
    // PendingSymbolCallback clears it.
    QuoteTableModel.setSelectPending(this.model, true);

    KeyStroke keyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0);
    ActionListener listener = this.component.getActionForKeyStroke(keyStroke);
    if (listener != null) {
      // If there is an action for the key stroke, just call the delegate.
      listener.actionPerformed(event);
    }
  }

}
