/*
 * Checks hotkey matching. A recorded click matches a mouse hotkey with the same button, modifiers
 * and click count when that hotkey's column is -1, but not when the modifiers or the column
 * differ. A key hotkey never matches a click, and a key event with no key code has no keystroke.
 */
package pelbetec;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;

import org.junit.jupiter.api.Test;

class HotkeyEventTest {

    @Test
    void aClickMatchesTheMouseHotkeyOfItsButtonModifiersAndClicksInAnyColumn() {
        JPanel source = new JPanel();
        MouseEvent click = new MouseEvent(source, MouseEvent.MOUSE_CLICKED, 0, InputEvent.CTRL_DOWN_MASK, 5, 5, 2, false, MouseEvent.BUTTON1);
        HotkeyMouseEvent onColumn = new HotkeyMouseEvent(click, 7, 2);
        // Column -1 here stands for any column, which the first assertion relies on; column 8
        // below fails against the click's 7.
        HotkeyMouseEvent anyColumn = new HotkeyMouseEvent(MouseEvent.BUTTON1, InputEvent.CTRL_DOWN_MASK, 2, -1);

        assertTrue(anyColumn.matches(onColumn));
        assertFalse(new HotkeyMouseEvent(MouseEvent.BUTTON1, 0, 2, -1).matches(onColumn));
        assertFalse(new HotkeyMouseEvent(MouseEvent.BUTTON1, InputEvent.CTRL_DOWN_MASK, 2, 8).matches(onColumn));
        assertFalse(new HotkeyKeyEvent(KeyEvent.VK_B, 0).matches(onColumn));
        assertTrue(new HotkeyKeyEvent(KeyEvent.VK_B, InputEvent.CTRL_DOWN_MASK).matches(new HotkeyKeyEvent(KeyEvent.VK_B, InputEvent.CTRL_DOWN_MASK)));
        assertFalse(new HotkeyKeyEvent(KeyEvent.VK_UNDEFINED, 0).hasKeyStroke());
    }
}
