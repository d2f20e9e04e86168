/*
 * Keeps an ordered table of hotkeys, filled lazily with the defaults on first use, and runs the
 * bound action when a key press or a table click matches one. One static dispatcher on the
 * keyboard focus manager routes key presses to the manager of the focused part's handler. Lookup
 * goes from the event to the table's first matching hotkey to its action; run then checks that the
 * action is enabled and executes it with the session and the source component. Actions are made by
 * reflection, one new instance per binding.
 */
package pelbetec;

import java.awt.Component;
import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import jclient.ClientSession;

import jutils.AppUtils;

import trader.common.hotkey.AbstractHotkeyAction;

/**
 * Holds the hotkeys of one tool (or of the whole program) and runs the action that a key stroke or
 * a click is bound to. It starts with the default hotkeys, which subclasses replace with the tool's own.
 */
public class HotkeyMgr {
    public static final int BID_COLUMN = 4;
    public static final int ASK_COLUMN = 5;

    /**
     * Hands a key pressed in a window part that has a hotkey handler to the handler's hotkeys; a key
     * bound there runs its action and goes no further.
     */
    private static final KeyEventDispatcher KEY_DISPATCHER = event -> {
        // Only key presses that have a source are looked at; key releases and typed keys pass
        // through untouched.
        if (event.getID() != KeyEvent.KEY_PRESSED || event.getComponent() == null) {
            return false;
        }
        AbstractHotkeyAction handler = HotkeyAction.handlerFor(event.getComponent());
        HotkeyMgr hotkeys = handler != null ? handler.hotkeyMgr() : null;
        // Returning true tells the focus manager that the key was consumed, so it is not
        // dispatched further; false lets normal processing go on.
        return hotkeys != null && hotkeys.handle(event);
    };

    private final String m_settingsKey;
    private final HotkeyTable m_table = new HotkeyTable();
    private ClientSession m_session;
    /**
     * This is set before the defaults are added, because adding a hotkey goes back through
     * getHotkeyTable, which would otherwise add the defaults again and recurse.
     */
    private boolean m_loaded;

    public HotkeyMgr() {
        this(null);
    }

    public HotkeyMgr(String settingsKey) {
        m_settingsKey = settingsKey;
    }

    /** Lets the hotkeys of the window parts take their keys, once the program has started. */
    public static void installKeyDispatcher() {
        KeyboardFocusManager focusManager = KeyboardFocusManager.getCurrentKeyboardFocusManager();
        // Removing first keeps repeated calls from leaving the same dispatcher registered more
        // than once.
        focusManager.removeKeyEventDispatcher(KEY_DISPATCHER);
        focusManager.addKeyEventDispatcher(KEY_DISPATCHER);
    }

    public String getSettingsKey() {
        return m_settingsKey;
    }

    public void init(ClientSession session) {
        m_session = session;
        getHotkeyTable();
    }

    public ClientSession session() {
        // Falls back to the global session when init was never called.
        return m_session != null ? m_session : ClientSession.getInstance();
    }

    /** Sets the table back to the default hotkeys. */
    public void loadHotkeys() {
        // The flag is set first, so that addDefaultHotkeys does not trigger a second default load
        // through getHotkeyTable.
        m_loaded = true;
        m_table.clear();
        addDefaultHotkeys();
    }

    public void addDefaultHotkeys() {
        registerTradeHotkeys();
        registerPopupHotkeys();
    }

    /** A Ctrl+click on the ask buys, on the bid sells the row's contract (a plain click is never a hotkey stroke). */
    public void registerTradeHotkeys() {
        addHotkey(new Hotkey(1, InputEvent.CTRL_DOWN_MASK, ASK_COLUMN, new BuyAction()));
        addHotkey(new Hotkey(1, InputEvent.CTRL_DOWN_MASK, BID_COLUMN, new SellAction()));
    }

    /** The hotkeys that a row's pop-up menu offers: copy, the tools of the row's contract, the hotkey list. */
    public void registerPopupHotkeys() {
        addAction(KeyEvent.VK_C, KeyEvent.CTRL_MASK, PageEditCopy.class);
        addAction(KeyEvent.VK_UNDEFINED, 0, ShowQuoteDetailsAction.class);
        addAction(KeyEvent.VK_UNDEFINED, 0, ShowFundamentalsAction.class);
        addAction(KeyEvent.VK_UNDEFINED, 0, TimeAndSalesAction.class);
        addAction(KeyEvent.VK_UNDEFINED, 0, OptionTraderAction.class);
        addAction(KeyEvent.VK_H, KeyEvent.CTRL_MASK, ShowHotkeyPopup.class);
    }

    /** The hotkeys; the defaults are added the first time. */
    public HotkeyTable getHotkeyTable() {
        if (!m_loaded) {
            m_loaded = true;
            addDefaultHotkeys();
        }
        return m_table;
    }

    public void addHotkey(Hotkey hotkey) {
        getHotkeyTable().add(hotkey);
    }

    /**
     * A class that cannot be built with a no-argument constructor is logged and skipped, so no
     * hotkey is added for it.
     */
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
            // Each call builds a fresh instance, so every binding owns its own action and that
            // action's state, such as its order settings.
            return actionClass.getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            AppUtils.logError(e);
            return null;
        }
    }

    public HotkeyAction findAction(HotkeyEvent event) {
        // The table returns the first matching hotkey in the order hotkeys were added, so an
        // earlier binding of the same stroke wins.
        Hotkey hotkey = getHotkeyTable().findHotkey(event);
        return hotkey != null ? hotkey.getAction() : null;
    }

    public HotkeyAction findAction(KeyEvent event) {
        // Only the Shift, Ctrl, Alt and Meta bits are kept, so mouse button bits cannot block a
        // match. Ctrl+C becomes VK_C with CTRL_MASK, the same form the defaults are registered
        // with.
        return findAction(new HotkeyKeyEvent(event.getKeyCode(), event.getModifiers() & (InputEvent.SHIFT_MASK | InputEvent.CTRL_MASK | InputEvent.ALT_MASK | InputEvent.META_MASK)));
    }

    /** Runs the action bound to the event; false when none is bound. */
    public boolean handle(HotkeyEvent event) {
        HotkeyAction action = findAction(event);
        if (action == null) {
            return false;
        }
        // Only mouse events carry a component; other hotkey events run with a null source.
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
        // A disabled action returns false, so the key press is left for normal handling.
        if (action.isDisabled()) {
            return false;
        }
        try {
            action.execute(session(), source);
        } catch (HotkeyException e) {
            // A HotkeyException is shown as a warning and still counts as handled; other
            // exceptions propagate to the caller.
            AppUtils.warn(e.getMessage());
        }
        return true;
    }
}
