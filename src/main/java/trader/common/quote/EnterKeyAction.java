/*
 * Action that marks symbol input as pending on the model, then runs whatever action the component
 * binds to a plain Enter key, if any.
 */
package trader.common.quote;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

class EnterKeyAction extends AbstractAction {

  final QuoteTableModel model;
  final JComponent component;

  EnterKeyAction(QuoteTableModel model, JComponent component) {
    this.model = model;
    this.component = component;
  }

  @Override
  public void actionPerformed(ActionEvent event) {
    // Set before delegating so the flag is already in place when the Enter action runs.
    QuoteTableModel.setSymbolPending(this.model, true);

    KeyStroke keyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0);
    ActionListener listener = this.component.getActionForKeyStroke(keyStroke);
    if (listener != null) {
      // If there is an action for the key stroke, just call the delegate.
      listener.actionPerformed(event);
    }
  }

}
