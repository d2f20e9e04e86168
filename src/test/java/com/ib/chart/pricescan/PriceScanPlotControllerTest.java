package com.ib.chart.pricescan;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import calvarel.ia.PriceScan;

import com.ib.jolt.ref.time.Expiry;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.plot.XYPlot;
import org.junit.jupiter.api.Test;

class PriceScanPlotControllerTest {

    /**
     * Depth-first search that includes the root itself and returns the first component of the
     * given type passing the test, or null if none does.
     */
    private static <T extends Component> T find(Component root, Class<T> type, java.util.function.Predicate<T> test) {
        if (type.isInstance(root) && test.test(type.cast(root))) {
            return type.cast(root);
        }
        if (root instanceof Container) {
            for (Component child : ((Container) root).getComponents()) {
                T found = find(child, type, test);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    void viewDrawsTheScansOfTheModelAndShowsItsWarnings() throws Exception {
        app.IaAdapter.start(jclient.ClientSession.getInstance());
        PriceScanPlotController controller = new PriceScanPlotController();
        calvarel.Directory.getInstance().stop();
        PriceScan scan = new PriceScan();
        // The three points lie on the line y = x − 100.
        scan.addPricePoint(90, -10);
        scan.addPricePoint(100, 0);
        scan.addPricePoint(110, 10);
        PriceScanPlotModel model = controller.getModel();
        model.addSeries(new PriceScanSeries(new DateScenario(new Expiry("20270115", null)), scan, DateScenario.DEFAULT_SETTINGS, "Jan 15"));
        model.addMessage("No price for SPY");
        // modelUpdated runs on the event thread and the test waits for it, so the view reflects
        // the model before it is inspected.
        SwingUtilities.invokeAndWait(controller::modelUpdated);

        // At 105, halfway between the points at 100 and 110, the value is 5. At the end point 110
        // there is still one value, and past it at 111 there are none.
        assertEquals(5.0, model.getAllY(105).values().iterator().next(), 1e-9);
        assertEquals(1, model.getAllY(110).size());
        assertTrue(model.getAllY(111).isEmpty());
        // The single series added to the model must become one dataset series painted with
        // DateScenario.COLOR.
        XYPlot plot = find(controller.getView().getComponent(), ChartPanel.class, p -> true).getChart().getXYPlot();
        assertEquals(1, plot.getDataset().getSeriesCount());
        assertEquals(DateScenario.COLOR, plot.getRenderer().getSeriesPaint(0));
        // The message added to the model must appear as a visible label in the view.
        JLabel warning = find(controller.getView().getComponent(), JLabel.class, l -> l.getText().contains("No price for SPY"));
        assertTrue(warning != null && warning.isVisible());
    }
}
