package feature.calendars.unified;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import feature.calendars.content.data.DateTimeType;
import feature.calendars.content.data.SponsorInfo;
import feature.calendars.ui.CalendarEntry;
import ji18n.Language;
import jclient.Contract;
import jclient.MarketData;
import trader.tab.CustomerPortfolioAccount;

class UnifiedCalendarContentTest {

    @Test
    void selectedReleaseShowsItsFiguresInTheSidecarAndLeavesOutTheMissingOnes() throws Exception {
        assumeFalse(GraphicsEnvironment.isHeadless(), "the window needs a display");
        CalendarEntry release = new CalendarEntry("ECON", new MarketData(new Contract(0, "NFP", "IND", "", "USD", "Nonfarm Payrolls")),
            new java.text.SimpleDateFormat("yyyyMMdd HH:mm").parse("20261218 08:30"), DateTimeType.EXACT);
        release.setName("Nonfarm Payrolls");
        release.setFigures("K", Double.NaN, 180, 199, Double.NaN);
        release.setSponsors(new SponsorInfo("BLS"), null);
        UnifiedCalendarContent content = new UnifiedCalendarContent();
        CustomerPortfolioAccount[] frame = new CustomerPortfolioAccount[1];
        SwingUtilities.invokeAndWait(() -> {
            frame[0] = new CustomerPortfolioAccount("Calendar");
            content.addComponents(0, frame[0]);
            content.getView().getModel().addEntry(release);
            content.getView().getModel().fireTableDataChanged();
            frame[0].setVisible(true);
            content.getView().getTable().setRowSelectionInterval(0, 0);
        });
        assertNotNull(content.getEventsPanel());
        List<String> shown = new ArrayList<>();
        SwingUtilities.invokeAndWait(() -> labels(content.getEventsPanel(), shown));
        SwingUtilities.invokeAndWait(frame[0]::dispose);
        assertTrue(shown.containsAll(List.of("Nonfarm Payrolls", "08:30", "180K", "199K", "BLS")), shown.toString());
        assertFalse(shown.contains(Language.get("Actual")) || shown.contains(Language.get("Prior_Change")), shown.toString());
    }

    private static void labels(Container container, List<String> shown) {
        for (Component c : container.getComponents()) {
            if (c instanceof JLabel) {
                shown.add(((JLabel) c).getText());
            } else if (c instanceof Container) {
                labels((Container) c, shown);
            }
        }
    }
}
