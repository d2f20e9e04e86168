package feature.blotter.confirm;

import belvalio.AbstractContent;

import feature.blotter.BlotterItem;

import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import jclient.ClientOrder;
import jclient.ClientSession;

import jtable.layout.LayoutTable;

import trader.tab.TabbedFrame;
import trader.tab.TabPlacement;

/**
 * The saved content of the confirmation question queue window: a row for each order of the session
 * that waits for the server's confirmation, under the confirmation layout.
 */
public class QuestionQueueContent extends AbstractContent {

    @Override
    public void addComponents(int tabIndex, TabbedFrame frame) {
        ConfirmLayoutPanel model = new ConfirmLayoutPanel(new ConfirmState(null));
        ClientSession session = ClientSession.getInstance();
        Runnable refresh = () -> {
            model.clearRows();
            for (ClientOrder order : session.getOrders()) {
                if (order.getState() == ClientOrder.State.SUBMITTED) {
                    model.addRow(new BlotterItem(order));
                }
            }
            model.fireTableDataChanged();
        };
        refresh.run();
        Runnable listener = () -> SwingUtilities.invokeLater(refresh);
        session.addDataListener(listener);
        JScrollPane page = new JScrollPane(new LayoutTable(model));
        page.setName("Question Queue");
        frame.addComponent(page, TabPlacement.DEFAULT);
        // the closed window's queue no longer follows the session's orders
        frame.addWindowListener(new java.awt.event.WindowAdapter() {
            @Override
            public void windowClosed(java.awt.event.WindowEvent e) {
                session.removeDataListener(listener);
            }
        });
    }
}
