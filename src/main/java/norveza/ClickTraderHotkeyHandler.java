/*
 * Gets each ladder mouse gesture from the table, drops press and release events as well as a
 * repeat of the last event at the same time, and remembers the row before it looks up and runs the
 * bound action. That action then reads the row back through getRow.
 */
package norveza;

import java.awt.Component;

import pelbetec.HotkeyAction;
import pelbetec.HotkeyMgr;
import pelbetec.HotkeyMouseEvent;

/**
 * Runs the hotkey action that the user bound to a mouse gesture on a ladder column, with the
 * clicked row as the row the action works on. Press, release and click of one gesture come with
 * their own times; only the click runs an action, and an event seen twice at the same time runs once.
 */
public class ClickTraderHotkeyHandler {

	private final HotkeyMgr m_hotkeyMgr;
	private final Component m_source;
	private ClickTraderRow m_row;
	private HotkeyMouseEvent m_lastEvent;
	/**
	 * -1 so the first event never counts as a repeat.
	 */
	private long m_lastWhen = -1;

	public ClickTraderHotkeyHandler(HotkeyMgr hotkeyMgr, Component source) {
		m_hotkeyMgr = hotkeyMgr;
		m_source = source;
	}

	/** The row of the last click, for the action that runs on it. */
	public ClickTraderRow getRow() {
		return m_row;
	}

	public boolean handleMouseEvent(HotkeyMouseEvent event, ClickTraderRow row, long when) {
		// a mouse hotkey is a click: the press and release of the gesture run nothing
		if (when == m_lastWhen && event.equals(m_lastEvent) || event.getMouseEvent() != null && event.getMouseEvent().getID() != java.awt.event.MouseEvent.MOUSE_CLICKED) {
			return false;
		}
		// Recorded even when no action is bound, so a repeat of an unbound gesture is dropped too.
		m_lastEvent = event;
		m_lastWhen = when;
		// Must be set before run, since the action finds its row through getRow.
		m_row = row;
		HotkeyAction action = m_hotkeyMgr == null ? null : m_hotkeyMgr.findAction(event);
		// False when there is no manager, no bound action, or the manager's run reports false.
		return action != null && m_hotkeyMgr.run(action, m_source);
	}
}
