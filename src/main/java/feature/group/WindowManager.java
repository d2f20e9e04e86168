/*
 * Keeps one shared registry of group members and group listeners. publish takes the group from the
 * first selected item and gives a GroupEvent to every other member of that group. Each listener of
 * that group gets the first contract it accepts, as a command, and publish returns how many were
 * told. open publishes a request's items and, only when nobody was told, runs the open actions of
 * its command items. Registration is deduplicated by equals.
 */
package feature.group;

import java.awt.Window;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import belvalio.WindowGroup;

import jclient.MarketData;

import pelbetec.selection.SelectionItem;
import pelbetec.selection.SelectionRequest;
import pelbetec.selection.SelectionResult;

/**
 * Links the windows of a group: a selection published in a group reaches the other members and
 * listeners of that group, and a selection request opens the windows that show it.
 */
public class WindowManager {

    private static final WindowManager INSTANCE = new WindowManager();

    /**
     * Copy-on-write lists let publish iterate a snapshot, so members and listeners may register or
     * unregister while a selection is being delivered.
     */
    private final List<GroupMember> m_members = new CopyOnWriteArrayList<GroupMember>();
    private final List<GroupListener> m_listeners = new CopyOnWriteArrayList<GroupListener>();

    public static WindowManager getInstance() {
        return INSTANCE;
    }

    public void register(GroupMember member) {
        // contains uses equals, so registering the same member twice keeps one entry, and that
        // member is told once per publish.
        if (!m_members.contains(member)) {
            m_members.add(member);
        }
    }

    /** Registers the member to hear its group's selections, or unregisters it when not listening. */
    public void register(GroupMember member, boolean listening) {
        if (listening) {
            register(member);
        } else {
            unregister(member);
        }
    }

    public void unregister(GroupMember member) {
        m_members.remove(member);
    }

    public void addGroupListener(GroupListener listener) {
        if (!m_listeners.contains(listener)) {
            m_listeners.add(listener);
        }
    }

    public void removeGroupListener(GroupListener listener) {
        m_listeners.remove(listener);
    }

    /**
     * Hands a selection to every other member and listener of the group that the selection was
     * made in; a selection made outside of any group reaches nobody. Returns how many were told.
     */
    public int publish(SelectionResult result) {
        SelectionItem[] items = result.getItems();
        if (items == null || items.length == 0) {
            return 0;
        }
        SelectionItem first = items[0];
        // Only the first item decides the group and the source window; the other items just travel
        // along in the event.
        WindowGroup group = groupOf(first);
        if (!WindowGroup.isAssignedGroup(group)) {
            return 0;
        }
        Window source = first.getWindow();
        int told = 0;
        GroupEvent event = new GroupEvent(group, items, source);
        for (GroupMember member : m_members) {
            // member != source compares references, so this skips a member that is the source
            // window itself.
            if (member != source && group.equals(member.getWindowGroup())) {
                member.onGroupChanged(event);
                told++;
            }
        }
        for (GroupListener listener : m_listeners) {
            if (group.equals(listener.getWindowGroup()) && listener.destinationWindow() != source) {
                // Each listener is told at most once, for the first item whose contract it
                // accepts; for example, two matching members and one accepting listener give a
                // count of 3.
                for (SelectionItem item : items) {
                    MarketData contract = item.getMarketData();
                    if (listener.accept(contract)) {
                        listener.onGroupChanged(toCommand(item, group));
                        told++;
                        break;
                    }
                }
            }
        }
        return told;
    }

    /**
     * Shows the requested selection in its group; a command that no window of the group took runs
     * its open action to open a window for it.
     */
    public void open(SelectionRequest request) {
        SelectionItem[] items = request.getItems();
        if (items == null) {
            return;
        }
        // A count above zero means some window took the selection, so nothing new is opened.
        int told = publish(new SelectionResult(items, items, request.getSourceItems()));
        if (told > 0) {
            return;
        }
        // Every command that has an action runs, so a request with two such commands can open two
        // windows.
        for (SelectionItem item : items) {
            if (item instanceof NewsWindowCommand) {
                Runnable openAction = ((NewsWindowCommand) item).getOpenAction();
                if (openAction != null) {
                    openAction.run();
                }
            }
        }
    }

    /**
     * The group a selection was made in: a command's own group, else the group of its window.
     */
    private static WindowGroup groupOf(SelectionItem item) {
        return item instanceof NewsWindowCommand ? ((NewsWindowCommand) item).getWindowGroup()
            : WindowGroup.groupOf(item.getWindow());
    }

    /**
     * A plain item becomes a command in the publishing group with no description or key; an
     * existing command is passed on unchanged.
     */
    private static NewsWindowCommand toCommand(SelectionItem item, WindowGroup group) {
        if (item instanceof NewsWindowCommand) {
            return (NewsWindowCommand) item;
        }
        return new NewsWindowCommand(item.getMarketData(), null, null, group, item.getWindow(), item.getSource());
    }
}
