/*
 * Lets the user write a FIX message about the order in the current selection. A modal dialog
 * collects a one-line text and a multi-line text. The message text is then concatenated from order
 * fields, a time string and both entries, and sent through the session. Dialogs from
 * AppUtils.showMessage on the manager's frame report the outcome, and any exception is shown on
 * the output line.
 */
package pelbetec.privatehk;

import java.awt.Component;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import jclient.ClientOrder;
import jclient.ClientSession;

import jfix.FixMessage;

import pelbetec.HotkeyAction;
import pelbetec.selection.SelectionSource;
import pelbetec.selection.SelectionUtils;

import jutils.AppUtils;
import jutils.DateTimeParser;

import trader.action.LayoutCustomizeAction;
import trader.common.ComponentUtils;

class SimulationMgrClosure108 extends PrivateHotkeyAction {
    final SimulationManager manager;

    SimulationMgrClosure108(SimulationManager manager, String name) {
        super(name);
        this.manager = manager;
    }

    @Override
    public void perform(ClientSession session, Component component) {
        boolean bool1 = PrivateHotkeyAction.branchFlag();
        try {
            SelectionSource source = HotkeyAction.selectionSource(component);
            // A missing selection source ends the action quietly only when the branch flag is
            // clear.
            if (!bool1 && source == null) {
                return;
            }
            ClientOrder order = SelectionUtils.order(source.selection());
            if (order != null) {
                JDialog dialog = new JDialog(SimulationManager.ownerFrame(manager), true);
                JPanel panel = new JPanel();
                panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
                JTextField textField = new JTextField();
                JTextArea textArea = new JTextArea(6, 50);
                LayoutCustomizeAction closeAction = new CloseDialogAction(this, "", dialog);
                panel.add(ComponentUtils.row(new JLabel(""), ComponentUtils.gap(), textField, Box.createHorizontalGlue()));
                panel.add(ComponentUtils.gap());
                panel.add(ComponentUtils.row(new JLabel(""), ComponentUtils.gap(), textArea, Box.createHorizontalGlue()));
                panel.add(ComponentUtils.row(Box.createHorizontalGlue(), closeAction.button(), Box.createHorizontalGlue()));
                dialog.setContentPane(panel);
                dialog.pack();
                AppUtils.centerOnScreen(dialog);
                // The dialog is modal, so setVisible(true) blocks until it closes, and the entered
                // text is read only after that.
                dialog.setVisible(true);

                String str3 = textField.getText();
                String str4 = textArea.getText();
                AppUtils.log("");
                String str5 = str4;
                // With the flag clear, an empty text area skips sending and shows a message.
                // Otherwise str5, which fills every time field, is replaced by the current
                // timestamp, while the raw text-area content is still appended at the end as str4.
                if (bool1 || AppUtils.isNotEmpty(str5)) {
                    if (!bool1) {
                        str5 = DateTimeParser.currentTimestamp();
                    }

                    String str1 = "" + str5 + "" + order.account().code()
                            + ""
                            + order.symbol() + "" + order.side() + "" + order.quantity() + "" + order.orderType()
                            + "" + order.quantity()
                            + "" + order.limitPrice()
                            + "" + str5
                            + "" + str5 + "" + str5 + "" + order.timeInForce()
                            + "" + order.exchange() + "" + order.currency() + ""
                            + order.side() + "" + order.securityType() + ""
                            + order.symbol() + "" + order.contract().code() + "" + str5 + "" + str3
                            + "" + str4 + "";
                    FixMessage message = new FixMessage(str1);
                    // The message goes out on the session passed to perform, not on session().
                    session.sendFix(message);
                    if (bool1) {
                        AppUtils.showMessage(SimulationManager.ownerFrame(manager), "");
                    }
                } else {
                    AppUtils.showMessage(SimulationManager.ownerFrame(manager), "");
                }
                // With the flag clear the action stops once an order has been handled; with the
                // flag set, or when the selection holds no order, the message below is shown.
                if (!bool1) {
                    return;
                }
            }
            AppUtils.showMessage(SimulationManager.ownerFrame(manager), "");
        } catch (Exception e) {
            // Exceptions from building or sending the message are shown as text, not rethrown.
            output().show(e.toString());
        }
    }
}
