/*
 * Checks CalendarTable in two ways. layoutToPreffered must widen the name column to fit its
 * longest cell. Selecting a row in a street calendar inside a frame linked to GROUP_1 must send a
 * group event carrying that row's contract to the group's other members.
 */
package feature.calendars.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import java.awt.GraphicsEnvironment;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import belvalio.WindowGroup;
import feature.calendars.StreetCalendarContent;
import feature.group.GroupEvent;
import feature.group.GroupMember;
import feature.group.WindowManager;
import trader.tab.TabbedFrame;

class CalendarTableTest {

    @Test
    void preferredLayoutWidensAColumnToItsLongestCell() {
        CalendarTableModel<CalendarEntry> model = StreetCalendarContent.createModel();
        model.addEntry(CalendarTableModel.parseEntry(
            "IPO;0;NWCO;20261216;;NewCo Holdings International Consolidated Industries Group;low=18.00,high=21.00,exchange=NASDAQ"));
        // Null collaborators are enough for a table that is only laid out and never shown.
        CalendarTable<CalendarEntry> table = new CalendarTable<>(null, model, null, null, null);
        int before = table.getColumnModel().getColumn(1).getPreferredWidth();

        // The name is long enough to exceed the default width, so column 1 must grow to at least
        // the string's pixel width in the table font.
        table.layoutToPreffered();

        int after = table.getColumnModel().getColumn(1).getPreferredWidth();
        int text = table.getFontMetrics(table.getFont()).stringWidth(model.getEntry(0, -1).getName());
        assertTrue(after > before && after >= text, before + " -> " + after + " for " + text);
    }

    @Test
    void selectingARowPublishesItsContractToTheCalendarsLinkGroup() throws Exception {
        assumeFalse(GraphicsEnvironment.isHeadless(), "the calendar window needs a display");
        // A queue lets the test thread wait, with a timeout, for an event delivered on the event
        // thread.
        BlockingQueue<GroupEvent> events = new ArrayBlockingQueue<>(4);
        // A member in GROUP_1 that records every group event it receives.
        GroupMember linked = new GroupMember() {
            @Override
            public WindowGroup getWindowGroup() {
                return WindowGroup.GROUP_1;
            }

            @Override
            public void onGroupChanged(GroupEvent event) {
                events.add(event);
            }
        };
        WindowManager.getInstance().register(linked);
        StreetCalendarContent content = new StreetCalendarContent();
        TabbedFrame[] frame = new TabbedFrame[1];
        try {
            // Frame creation, content setup, adding the entry and selecting it all run on the
            // event thread. Setting the frame's group to GROUP_1 links the calendar to the
            // recording member.
            SwingUtilities.invokeAndWait(() -> {
                frame[0] = new TabbedFrame("Street Calendar");
                frame[0].setWindowGroup(WindowGroup.GROUP_1);
                content.addComponents(0, frame[0]);
                content.getView().getModel().addEntry(CalendarTableModel.parseEntry("SPO;8314;IBM;20261217;;IBM secondary offering;"));
                content.getView().getTable().setRowSelectionInterval(0, 0);
            });
            GroupEvent event = events.poll(5, TimeUnit.SECONDS);
            // The SPO entry carries conid 8314, which must come back as the market data of the
            // event's first item.
            assertEquals(8314, event.getItems()[0].getMarketData().getConid());
        } finally {
            // Unregistering in finally keeps the member from collecting events sent by later
            // tests.
            WindowManager.getInstance().unregister(linked);
            SwingUtilities.invokeAndWait(() -> frame[0].dispose());
        }
    }
}
