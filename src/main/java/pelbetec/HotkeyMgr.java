package pelbetec;

import java.awt.Component;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import jclient.ClientSession;

import jutils.AppUtils;

/**
 * Holds the hotkeys of one tool (or of the whole program) and runs the action that a key stroke or
 * a click is bound to. Subclasses add the tool's default hotkeys.
 */
public class HotkeyMgr {
    private final String m_settingsKey;
    private final HotkeyTable m_table = new HotkeyTable();
    private ClientSession m_session;
    private boolean m_loaded;

    public HotkeyMgr() {
        this(null);
    }

    public HotkeyMgr(String settingsKey) {
        m_settingsKey = settingsKey;
    }

    public String getSettingsKey() {
        return m_settingsKey;
    }

    public void init(ClientSession session) {
        m_session = session;
        loadHotkeys();
    }

    public ClientSession session() {
        return m_session != null ? m_session : ClientSession.getInstance();
    }

    /** Fills the table with the default hotkeys, once. */
    public void loadHotkeys() {
        if (m_loaded) {
            return;
        }
        m_loaded = true;
        m_table.clear();
        addDefaultHotkeys();
    }

    public void addDefaultHotkeys() {
        registerTradeHotkeys();
        registerPopupHotkeys();
    }

    public void registerTradeHotkeys() {
    }

    public void registerPopupHotkeys() {
    }

    public HotkeyTable getHotkeyTable() {
        if (!m_loaded) {
            loadHotkeys();
        }
        return m_table;
    }

    public void addHotkey(Hotkey hotkey) {
        getHotkeyTable().add(hotkey);
    }

    public void addAction(int keyCode, int modifiers, Class<? extends HotkeyAction> actionClass) {
        HotkeyAction action = createAction(actionClass);
        if (action != null) {
            addHotkey(new Hotkey(new HotkeyKeyEvent(keyCode, modifiers), action));
        }
    }

    public void bind(int keyCode, int modifiers, Class<? extends HotkeyAction> actionClass) {
        addAction(keyCode, modifiers, actionClass);
    }

    private static HotkeyAction createAction(Class<? extends HotkeyAction> actionClass) {
        try {
            return actionClass.getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            AppUtils.logError(e);
            return null;
        }
    }

    public HotkeyAction findAction(HotkeyEvent event) {
        Hotkey hotkey = getHotkeyTable().findHotkey(event);
        return hotkey != null ? hotkey.getAction() : null;
    }

    public HotkeyAction findAction(KeyEvent event) {
        return findAction(new HotkeyKeyEvent(event.getKeyCode(), event.getModifiers() & (InputEvent.SHIFT_MASK | InputEvent.CTRL_MASK | InputEvent.ALT_MASK | InputEvent.META_MASK)));
    }

    /** Runs the action bound to the event; false when none is bound. */
    public boolean handle(HotkeyEvent event) {
        HotkeyAction action = findAction(event);
        if (action == null) {
            return false;
        }
        Component source = null;
        if (event instanceof HotkeyMouseEvent) {
            MouseEvent mouseEvent = ((HotkeyMouseEvent) event).getMouseEvent();
            source = mouseEvent != null ? mouseEvent.getComponent() : null;
        }
        return run(action, source);
    }

    public boolean handle(KeyEvent event) {
        HotkeyAction action = findAction(event);
        if (action == null) {
            return false;
        }
        return run(action, event.getComponent());
    }

    public boolean run(HotkeyAction action, Component source) {
        if (action.isDisabled()) {
            return false;
        }
        try {
            action.execute(session(), source);
        } catch (HotkeyException e) {
            AppUtils.warn(e.getMessage());
        }
        return true;
    }
}
