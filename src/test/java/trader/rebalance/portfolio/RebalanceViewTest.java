/*
 * Runs the rebalance window end to end. A TradingServer starts, and a login reads a temporary
 * settings directory seeded with a saved target. The window opens from the main frame's Rebalance
 * button, and the test checks the positions, totals, order quantities and transmitted orders that
 * follow from the target percentages. It then switches to another account whose model holds
 * targets and checks which lines that adds. find and dialog locate components and the showing
 * message dialog.
 */
package trader.rebalance.portfolio;

import static jclient.MainWindowToolsTest.await;
import static jclient.MainWindowToolsTest.awaitOnEventThread;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import jclient.ClientOrder;
import jclient.ClientSession;
import jclient.ThreadLoader;
import jfa.models.Model;
import tradingserver.TradingServer;
import twslaunch.ji18n.Translations;
import twslaunch.jclient.login.LaunchArgs;
import twslaunch.jclient.login.LoginInfo;

class RebalanceViewTest {

    /**
     * Returns the first component of the given type in a depth-first walk, where a null text
     * matches any; a non-null text casts to AbstractButton, so it suits only button types.
     */
    @SuppressWarnings("unchecked")
    static <T> T find(Component c, Class<T> type, String text) {
        if (type.isInstance(c) && (text == null || text.equals(((AbstractButton) c).getText()))) {
            return (T) c;
        }
        // A JMenu's items sit in its popup rather than among its children, so they are read
        // through getMenuComponents.
        Component[] children = c instanceof JMenu ? ((JMenu) c).getMenuComponents() : c instanceof Container ? ((Container) c).getComponents() : new Component[0];
        for (Component child : children) {
            T found = find(child, type, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Returns the first showing JDialog whose content pane starts with a JOptionPane, or null if
     * none does.
     */
    static Window dialog() {
        for (Window w : Window.getWindows()) {
            // the message pane's dialog, not a window an earlier test of this JVM left open
            if (w instanceof JDialog && w.isShowing() && ((JDialog) w).getContentPane().getComponentCount() > 0
                    && ((JDialog) w).getContentPane().getComponent(0) instanceof javax.swing.JOptionPane) {
                return w;
            }
        }
        return null;
    }

    @Test
    void windowFromTheMenuRebalancesTheAccountsPositionsToTheTargetsAndTransmits() throws Exception {
        Translations.load();
        TradingServer server = new TradingServer(new File("stubs/tradingserver"));
        server.start(0);
        // A temporary directory with a copy of jts.ini keeps the written models.properties out of
        // the shared settings folder.
        File settings = Files.createTempDirectory("settings").toFile();
        Files.copy(new File("settings/jts.ini").toPath(), new File(settings, "jts.ini").toPath());
        // the target kept from the last session, as it was written at exit
        Files.writeString(new File(settings, "models.properties").toPath(), "DU100001.265598=50.0\n");
        LoginInfo info = new LoginInfo(settings, "localhost", server.getPort(), "demo", "demo123");
        // run is called directly, so the login finishes before the main frame is read.
        new ThreadLoader(new String[] {settings.getPath()}, new LaunchArgs(settings.getPath(), Map.of()), info, true).run();
        Window main = ClientSession.getMainFrame();
        SwingUtilities.invokeAndWait(() -> find(main, AbstractButton.class, "Rebalance").doClick());
        Window window = null;
        // The last showing window that holds a RebalanceView is the one taken.
        for (Window w : Window.getWindows()) {
            if (w.isShowing() && find(w, RebalanceView.class, null) != null) {
                window = w;
            }
        }
        assertNotNull(window);
        RebalanceView view = find(window, RebalanceView.class, null);
        PortfolioTable table = find(view, PortfolioTable.class, null);
        TotalTable totals = find(view, TotalTable.class, null);
        // DU100001 holds 100 AAPL (last 190.00) and -50 IBM (last 171.15), 10442.50, and 5 AAPL calls of 100 shares at their quote's last
        jclient.MarketData calls = ClientSession.getInstance().getMarketData(900000010);
        awaitOnEventThread(() -> table.getRowCount() == 3
                && Math.abs(10442.5 + 5 * 100 * calls.record().getLast() - (Double) totals.getValueAt(0, RebalanceColumn.VALUE)) < 1e-6);
        double total = 10442.5 + 5 * 100 * calls.record().getLast();
        assertEquals("AAPL", table.getValueAt(0, RebalanceColumn.SYMBOL));
        assertEquals(-50.0, table.getValueAt(1, RebalanceColumn.POSITION));
        // The 50.0 written for 265598 in models.properties shows up as AAPL's target.
        assertEquals(50.0, table.getValueAt(0, RebalanceColumn.TARGET));

        SwingUtilities.invokeAndWait(() -> {
            table.setValueAt("60", 0, RebalanceColumn.TARGET);
            table.setValueAt("40", 1, RebalanceColumn.TARGET);
        });
        // 60% of the total in AAPL, 40% in IBM
        long aapl = Math.round((total * 0.6 - 19000) / 190);
        assertEquals(aapl, table.getValueAt(0, RebalanceColumn.ORDER));
        // IBM's current value is −8557.5, so subtracting it adds 8557.5 before dividing by 171.15.
        assertEquals(Math.round((total * 0.4 + 8557.5) / 171.15), table.getValueAt(1, RebalanceColumn.ORDER));
        // The two targets of 60 and 40 sum to 100 in the totals row.
        assertEquals(100.0, totals.getValueAt(0, RebalanceColumn.TARGET));
        // The target model holds one row per target, two here.
        assertEquals(2, RebalanceModel.getTargetModel().getRowCount());

        int before = ClientSession.getInstance().getOrders().size();
        SwingUtilities.invokeAndWait(() -> find(view, AbstractButton.class, "Transmit").doClick());
        List<ClientOrder> orders = ClientSession.getInstance().getOrders();
        // Only the orders the Transmit click added are kept.
        orders = orders.subList(before, orders.size());
        assertEquals(2, orders.size());
        for (ClientOrder order : orders) {
            await(() -> order.getState() == ClientOrder.State.ACKNOWLEDGED);
            // Each order is awaited until acknowledged and carries DU100001 in its FIX account
            // tag.
            assertEquals("DU100001", order.toFix().getString(jfix.FixTags.ACCOUNT, ""));
        }
        assertEquals(ClientOrder.SELL, orders.get(0).getSide());
        // The AAPL order is a sell whose quantity equals −aapl, the size of the negative
        // order-column value.
        assertEquals(-aapl, orders.get(0).quantity());
        assertEquals(ClientOrder.BUY, orders.get(1).getSide());

        // a target that isn't a number is refused, an empty one removes the target
        SwingUtilities.invokeAndWait(() -> {
            table.setValueAt("x", 1, RebalanceColumn.TARGET);
            assertEquals(40.0, table.getValueAt(1, RebalanceColumn.TARGET));
            table.setValueAt("", 1, RebalanceColumn.TARGET);
        });
        // Clearing the target sets IBM's order to 0 and leaves the target model with one row.
        assertEquals(0L, table.getValueAt(1, RebalanceColumn.ORDER));
        assertEquals(1, RebalanceModel.getTargetModel().getRowCount());

        // DU100002's model: a target on a contract without a position adds its line, one on an unknown contract is dropped
        Model model = new Model("DU100002");
        // Targets for 4215200 at 20 and 999 at 10, put into a model for DU100002 that is added to
        // the session's models.
        model.setTargets(Map.of("4215200", 20.0, "999", 10.0));
        ClientSession.getInstance().modelManager().models().add(model);
        JComboBox<?> accounts = find(view, JComboBox.class, null);
        // invokeLater leaves the test thread free to wait for the message dialog that the switch
        // brings up and to dispose it.
        SwingUtilities.invokeLater(() -> accounts.setSelectedItem("DU100002"));
        await(() -> dialog() != null);
        SwingUtilities.invokeAndWait(() -> dialog().dispose());
        // MSFT's position plus TECH's line, added for its target.
        awaitOnEventThread(() -> table.getRowCount() == 2 && "TECH".equals(table.getValueAt(1, RebalanceColumn.SYMBOL)));
        assertEquals("MSFT", table.getValueAt(0, RebalanceColumn.SYMBOL));
        // The target on 999, which matches no contract, is removed from the model.
        await(() -> Map.of("4215200", 20.0).equals(model.getTargets()));
        // MSFT's 25 at 411.25 are all the value: a fifth of it buys 19 TECH at 106.05
        awaitOnEventThread(() -> Long.valueOf(19).equals(table.getValueAt(1, RebalanceColumn.ORDER)));
        window.dispose();
        main.dispose();
        server.stop();
    }
}
