/*
 * Builds the window's table and keeps it in step with the risk store. fill clears the model and
 * refills it from the store's portfolio entries, first directly and then after every store update
 * on the Swing event thread. The update listener lives only as long as the window, and after the
 * first fill each listed portfolio is subscribed to global risk measures.
 */
package app.gui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

import app.jalvatra.FeatureFlags;
import app.jalvatra.JalvaTra;
import app.jalvatra.PortfolioEntry;
import app.jalvatra.RiskPosition;
import belvalio.AbstractContent;
import calvarel.Directory;
import calvarel.IaAdapterIf;
import jalvatra.api.RiskMeasureITF;
import trader.tab.TabbedFrame;
import trader.tab.TabPlacement;

/**
 * Saved state of the risk navigator's portfolio selector window; it keeps only the settings of
 * the window's panes and tables. Its page lists the risk session's portfolios (one per account)
 * with their positions and each contract's prices at the risk scenarios downloaded from the risk server.
 */
public class PortfolioSelectorWindowContent extends AbstractContent {

    public PortfolioSelectorWindowContent() {
    }

    @Override
    public void addComponents(int tabIndex, TabbedFrame frame) {
        IaAdapterIf adapter = Directory.getInstance().getIaAdapter();
        DefaultTableModel model = new DefaultTableModel(new Object[] { "Portfolio", "Contract", "Position", "Scenario Prices" }, 0);
        JTable table = new JTable(model);
        table.setName("Portfolios");
        // The table is added before the adapter check, so the window still opens with an empty
        // table when there is no adapter.
        frame.addComponent(new JScrollPane(table), TabPlacement.DEFAULT);
        if (adapter == null) {
            return;
        }
        JalvaTra jalvaTra = (JalvaTra) adapter.getJalvaTra();
        FeatureFlags store = jalvaTra.getStore();
        // Updates may arrive on any thread; invokeLater moves the refill onto the Swing event
        // thread, where the model may be changed.
        Runnable listener = () -> SwingUtilities.invokeLater(() -> fill(model, store));
        store.addUpdateListener(listener);
        frame.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosed(WindowEvent e) {
                // Removing the listener on close stops the store from holding and refilling a
                // closed window's model.
                store.removeUpdateListener(listener);
            }
        });
        // Filling after registering the listener means an update that arrives in between still
        // leads to a refill.
        fill(model, store);
        // Only portfolios in the store at this moment are subscribed; portfolios added later are
        // not subscribed here.
        for (String portfolio : store.getPortfolioEntries().keySet()) {
            jalvaTra.subscribeGlobalRiskMeasures(portfolio);
        }
    }

    private static void fill(DefaultTableModel model, FeatureFlags store) {
        // Clears all rows first, so each fill shows exactly the store's current state with no
        // duplicates.
        model.setRowCount(0);
        for (PortfolioEntry entry : store.getPortfolioEntries().values()) {
            for (RiskPosition position : entry.getPortfolioNode().getPositions()) {
                StringBuilder prices = new StringBuilder();
                RiskMeasureITF[] measures = position.getContractRisk().getScenarioMeasures();
                // Scenario values are joined with two spaces and shown at two decimals in the
                // default locale. Values 101.5, null and 99 give 101.50, then four spaces, then
                // 99.00; a null array gives an empty cell.
                for (int i = 0; measures != null && i < measures.length; i++) {
                    prices.append(i == 0 ? "" : "  ").append(measures[i] == null ? "" : String.format("%.2f", measures[i].getValue().doubleValue()));
                }
                // A contract missing from the name map leaves that cell null.
                model.addRow(new Object[] { entry.getName(), store.getContractNames().get(position.getConid()), position.getPositionSize(), prices.toString() });
            }
        }
    }
}
