/*
 * Checks the hotkeys a new HotkeyMgr carries. The ticker popup built from it lists the default
 * actions in order, Ctrl+click on the ask or bid column resolves to buy or sell, and Ctrl+C
 * resolves to copy. The maximizer's manager holds only a Delete key bound to cancel. The second
 * test binds a key to a counting action in a panel that provides its own hotkey handler and sends
 * key presses through the installed key dispatcher to see which of them run it.
 */
package pelbetec;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JMenuItem;
import javax.swing.JPanel;

import org.junit.jupiter.api.Test;

import feature.yieldoptimizer.hotkeys.MaximizerHotkeyMgr;
import jclient.TickerPopupMenu;

class HotkeyDefaultsTest {

    /**
     * Builds a single Ctrl+left click carrying the given column id, so the lookup depends only on
     * which column was clicked.
     */
    private static HotkeyAction clickOn(HotkeyMgr mgr, int columnId) {
        MouseEvent click = new MouseEvent(new JPanel(), MouseEvent.MOUSE_CLICKED, 0, InputEvent.CTRL_DOWN_MASK, 5, 5, 1, false, MouseEvent.BUTTON1);
        return mgr.findAction(new HotkeyMouseEvent(click, columnId));
    }

    @Test
    void theProgramsDefaultHotkeysFillARowsPopupAndTheMaximizerKeepsItsOwn() {
        HotkeyMgr program = new HotkeyMgr();
        TickerPopupMenu popup = new TickerPopupMenu(program);
        popup.build();
        List<String> items = new ArrayList<>();
        for (Component c : popup.popup().getComponents()) {
            if (c instanceof JMenuItem) {
                items.add(((JMenuItem) c).getText());
            }
        }
        assertEquals(List.of("Buy", "Sell", "Copy", "Quote Details", "Fundamentals", "Time and Sales", "Option Trader", "Show Hotkeys"), items);
        assertTrue(clickOn(program, HotkeyMgr.ASK_COLUMN) instanceof BuyAction);
        assertTrue(clickOn(program, HotkeyMgr.BID_COLUMN) instanceof SellAction);
        assertTrue(program.findAction(new HotkeyKeyEvent(KeyEvent.VK_C, InputEvent.CTRL_MASK)) instanceof PageEditCopy);
        // A key event with no key code finds no action.
        assertNull(program.findAction(new HotkeyKeyEvent(KeyEvent.VK_UNDEFINED, 0)));

        MaximizerHotkeyMgr maximizer = new MaximizerHotkeyMgr();
        assertEquals(1, maximizer.getHotkeyTable().getHotkeys().size());
        assertTrue(maximizer.findAction(new HotkeyKeyEvent(KeyEvent.VK_DELETE, 0)) instanceof CancelAction);
    }

    /**
     * Static, since only CountAction.class is bound and the test holds no instance. It is never
     * reset, so it counts every run of the action in this JVM.
     */
    static int s_counted;

    /**
     * Each perform adds one to s_counted, whatever session or component it is given.
     */
    public static class CountAction extends HotkeyAction {
        public CountAction() {
            super("Count");
        }

        @Override
        public void perform(jclient.ClientSession session, Component component) {
            s_counted++;
        }
    }

    /**
     * Panel whose hotkey handler answers with the panel's own HotkeyMgr and no frame, so keys
     * pressed in its children are looked up in m_hotkeys.
     */
    static class HandledPanel extends JPanel implements HotkeyHandlerProvider {
        final HotkeyMgr m_hotkeys = new HotkeyMgr();

        @Override
        public trader.common.hotkey.HotkeyHandler getHotkeyHandler() {
            return new trader.common.hotkey.AbstractHotkeyAction() {
                @Override
                public javax.swing.JFrame frame() {
                    return null;
                }

                @Override
                public HotkeyMgr hotkeyMgr() {
                    return m_hotkeys;
                }
            };
        }
    }

    @Test
    void aKeyPressedInAWindowPartWithAHotkeyHandlerRunsTheActionItIsBoundTo() {
        HandledPanel panel = new HandledPanel();
        panel.m_hotkeys.bind(KeyEvent.VK_D, InputEvent.CTRL_MASK, CountAction.class);
        JPanel table = new JPanel();
        panel.add(table);
        HotkeyMgr.installKeyDispatcher();
        java.awt.KeyboardFocusManager focus = java.awt.KeyboardFocusManager.getCurrentKeyboardFocusManager();
        // Ctrl+D from a child of the panel runs the action. Plain D has no binding, and Ctrl+D
        // from a panel outside it has no handler to look up, hence a count of exactly 1.
        focus.dispatchEvent(new KeyEvent(table, KeyEvent.KEY_PRESSED, 0, InputEvent.CTRL_MASK, KeyEvent.VK_D, 'd'));
        focus.dispatchEvent(new KeyEvent(table, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_D, 'd'));
        focus.dispatchEvent(new KeyEvent(new JPanel(), KeyEvent.KEY_PRESSED, 0, InputEvent.CTRL_MASK, KeyEvent.VK_D, 'd'));
        assertEquals(1, s_counted);
    }
}
