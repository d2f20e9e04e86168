/*
 * Checks how the window manager routes selections between link groups. A member stub records every
 * group event it receives; publish returns how many members took the selection, a selection in no
 * group reaches nobody, and open runs a command's open action when no member takes the request.
 * The second test opens a window from a saved configuration and checks that a selection made in it
 * reaches that window's group. Members are unregistered in finally because the manager is a shared
 * singleton.
 */
package feature.group;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.Test;

import belvalio.WindowConfiguration;
import belvalio.WindowGroup;

import jclient.ClientSession;
import jclient.MarketData;

import pelbetec.selection.SelectionItem;
import pelbetec.selection.SelectionRequest;
import pelbetec.selection.SelectionResult;

class WindowGroupLinkTest {

    /**
     * Group member that belongs to a fixed group and keeps each event it is sent, in arrival
     * order.
     */
    private static final class Member implements GroupMember {
        final WindowGroup m_group;
        final List<GroupEvent> m_events = new ArrayList<>();

        Member(WindowGroup group) {
            m_group = group;
        }

        @Override
        public WindowGroup getWindowGroup() {
            return m_group;
        }

        @Override
        public void onGroupChanged(GroupEvent event) {
            m_events.add(event);
        }
    }

    @Test
    void aSelectionReachesTheWindowsOfItsGroupOnlyAndARequestNobodyTookOpensAWindow() {
        WindowManager manager = WindowManager.getInstance();
        Member linked = new Member(WindowGroup.GROUP_1);
        Member other = new Member(WindowGroup.GROUP_2);
        manager.register(linked);
        manager.register(other);
        try {
            NewsWindowCommand inGroup1 = new NewsWindowCommand(MarketData.EMPTY, "IBM", null, WindowGroup.GROUP_1, null, null);
            SelectionItem[] items = { inGroup1 };
            // Only one registered member is in GROUP_1, so the count is 1 and only that member
            // gets an event.
            assertEquals(1, manager.publish(new SelectionResult(items, items, items)));
            assertEquals(1, linked.m_events.size());
            assertTrue(other.m_events.isEmpty());

            NewsWindowCommand ungrouped = new NewsWindowCommand(MarketData.EMPTY, "IBM", null, WindowGroup.GROUP_NONE, null, null);
            SelectionItem[] none = { ungrouped };
            // GROUP_NONE links to no member, so publishing reaches none.
            assertEquals(0, manager.publish(new SelectionResult(none, none, none)));

            boolean[] opened = { false };
            NewsWindowCommand inGroup3 = new NewsWindowCommand(MarketData.EMPTY, "IBM", null, WindowGroup.GROUP_3, null, null);
            // The one-element array lets the lambda set a flag that the test can read afterwards.
            inGroup3.setOpenAction(() -> opened[0] = true);
            // No registered member is in GROUP_3, so open falls back to the command's open action.
            manager.open(new SelectionRequest(new SelectionItem[] { inGroup3 }, null, new SelectionItem[0]));
            assertTrue(opened[0]);
            // The event carries the published item itself, as the identity check shows.
            assertSame(inGroup1, linked.m_events.get(0).getItems()[0]);
        } finally {
            manager.unregister(linked);
            manager.unregister(other);
        }
    }

    @Test
    void aSelectionMadeInAWindowOfTheSavedLayoutReachesItsLinkGroup() throws Exception {
        Assumptions.assumeFalse(GraphicsEnvironment.isHeadless());
        WindowConfiguration config = new WindowConfiguration("Linked", "1");
        config.setGroup(WindowGroup.GROUP_1);
        Window[] frame = new Window[1];
        // The window is opened on the event thread, and the array carries it out of the lambda.
        SwingUtilities.invokeAndWait(() -> frame[0] = ClientSession.getInstance().getContentManager().openWindow(config));
        Member linked = new Member(WindowGroup.GROUP_1);
        WindowManager.getInstance().register(linked);
        try {
            // The opened window reports the group set on its configuration.
            assertSame(WindowGroup.GROUP_1, WindowGroup.groupOf(frame[0]));
            // The item carries the opened window, and publishing it reaches the GROUP_1 member.
            SelectionItem[] items = { new SelectionItem(MarketData.EMPTY, null, frame[0], null) };
            assertEquals(1, WindowManager.getInstance().publish(new SelectionResult(items, items, items)));
        } finally {
            WindowManager.getInstance().unregister(linked);
            SwingUtilities.invokeAndWait(frame[0]::dispose);
        }
    }
}
