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

    SimulationMgrClosure108(SimulationManager paramSimulationManager, String paramString) {
        super(paramString);
        this.manager = paramSimulationManager;
    }

    @Override
    public void perform(ClientSession paramClientSession, Component paramComponent) {
        boolean bool1 = PrivateHotkeyAction.branchFlag();
        try {
            SelectionSource localSelectionSource = HotkeyAction.selectionSource(paramComponent);
            if (!bool1 && localSelectionSource == null) {
                return;
            }
            ClientOrder localClientOrder = SelectionUtils.order(localSelectionSource.selection());
            if (localClientOrder != null) {
                JDialog localJDialog = new JDialog(SimulationManager.ownerFrame(manager), true);
                JPanel localJPanel = new JPanel();
                localJPanel.setLayout(new BoxLayout(localJPanel, 1));
                JTextField localJTextField = new JTextField();
                JTextArea localJTextArea = new JTextArea(6, 50);
                LayoutCustomizeAction localLayoutCustomizeAction = new CloseDialogAction(this, "", localJDialog);
                localJPanel.add(ComponentUtils.row(new JLabel(""), ComponentUtils.gap(), localJTextField, Box.createHorizontalGlue()));
                localJPanel.add(ComponentUtils.gap());
                localJPanel.add(ComponentUtils.row(new JLabel(""), ComponentUtils.gap(), localJTextArea, Box.createHorizontalGlue()));
                localJPanel.add(ComponentUtils.row(Box.createHorizontalGlue(), localLayoutCustomizeAction.button(), Box.createHorizontalGlue()));
                localJDialog.setContentPane(localJPanel);
                localJDialog.pack();
                AppUtils.centerOnScreen(localJDialog);
                localJDialog.setVisible(true);

                String str3 = localJTextField.getText();
                String str4 = localJTextArea.getText();
                AppUtils.log("");
                String str5 = str4;
                if (bool1 || AppUtils.isNotEmpty(str5)) {
                    if (!bool1) {
                        str5 = DateTimeParser.currentTimestamp();
                    }

                    String str1 = "" + str5 + "" + localClientOrder.account().code()
                            + ""
                            + localClientOrder.symbol() + "" + localClientOrder.side() + "" + localClientOrder.quantity() + "" + localClientOrder.orderType()
                            + "" + localClientOrder.quantity()
                            + "" + localClientOrder.limitPrice()
                            + "" + str5
                            + "" + str5 + "" + str5 + "" + localClientOrder.timeInForce()
                            + "" + localClientOrder.exchange() + "" + localClientOrder.currency() + ""
                            + localClientOrder.side() + "" + localClientOrder.securityType() + ""
                            + localClientOrder.symbol() + "" + localClientOrder.contract().code() + "" + str5 + "" + str3
                            + "" + str4 + "";
                    FixMessage localFixMessage = new FixMessage(str1);
                    paramClientSession.sendFix(localFixMessage);
                    if (bool1) {
                        AppUtils.showMessage(SimulationManager.ownerFrame(manager), "");
                    }
                } else {
                    AppUtils.showMessage(SimulationManager.ownerFrame(manager), "");
                }
                if (!bool1) {
                    return;
                }
            }
            AppUtils.showMessage(SimulationManager.ownerFrame(manager), "");
        } catch (Exception localException1) {
            output().show(localException1.toString());
        }
    }
}
