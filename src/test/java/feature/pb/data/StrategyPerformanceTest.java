/*
 * Computes strategy performance for one EUR.USD cash position of 20,000 with an empty
 * price-history map. It then loads the result into a performance panel showing details, and checks
 * two things. The panel's warning label must be visible, with the position's missing-history
 * warning in its tooltip. The computed state must hold no detail rows.
 */
package feature.pb.data;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import feature.pb.ui.PerformanceDataPanel;

import java.util.Map;

import jclient.Contract;
import jclient.MarketData;

import org.junit.jupiter.api.Test;

import scanner.filter.ui.WarningIconLabel;
import jclient.MainWindowToolsTest;

class StrategyPerformanceTest {

    @Test
    void positionsWithoutPriceHistoryShowTheWarningOfEachOnThePanel() {
        MarketData eur = new MarketData(new Contract(12087792, "EUR", "CASH", "IDEALPRO", "USD", "EUR.USD"));
        PerformanceState state = StrategyPerformance.compute("", Map.of(eur, 20000.0), Map.of());
        PerformanceDataPanel panel = new PerformanceDataPanel();
        panel.setDataType(PerformanceDataType.DETAILS);
        panel.setPerformanceData(state);
        // The warning label is taken from inside the panel's own component tree, so the assertions
        // test what the panel shows, not the state object.
        WarningIconLabel warning = MainWindowToolsTest.find(panel, WarningIconLabel.class);
        assertTrue(warning.isVisible());
        assertTrue(warning.getToolTipText().contains("EUR: No price history"), warning.getToolTipText());
        assertEquals(0, state.getDetails().size());
    }
}
