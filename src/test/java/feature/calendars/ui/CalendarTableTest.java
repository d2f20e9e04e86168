package feature.calendars.ui;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import feature.calendars.StreetCalendarContent;

class CalendarTableTest {

    @Test
    void preferredLayoutWidensAColumnToItsLongestCell() {
        CalendarTable2<CalendarEntry> model = StreetCalendarContent.createModel();
        model.addEntry(CalendarTable2.parseEntry(
            "IPO;0;NWCO;20261216;;NewCo Holdings International Consolidated Industries Group;low=18.00,high=21.00,exchange=NASDAQ"));
        CalendarTable<CalendarEntry> table = new CalendarTable<>(null, model, null, null, null);
        int before = table.getColumnModel().getColumn(1).getPreferredWidth();

        table.layoutToPreffered();

        int after = table.getColumnModel().getColumn(1).getPreferredWidth();
        int text = table.getFontMetrics(table.getFont()).stringWidth(model.getEntry(0, -1).getName());
        assertTrue(after > before && after >= text, before + " -> " + after + " for " + text);
    }
}
