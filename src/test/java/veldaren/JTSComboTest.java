/*
 * Exercises JTSCombo's text handling: mouse-wheel stepping through a supplied increment function,
 * and how setChoices sets text and selection in the plain and delayed combos. It also covers
 * keyboard use of the choice popup. Events are dispatched straight to the combo, so no focus or
 * real input is needed.
 */
package veldaren;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import java.awt.GraphicsEnvironment;
import java.awt.event.KeyEvent;

import java.awt.event.MouseWheelEvent;
import java.util.Arrays;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class JTSComboTest {

    /**
     * Unit-scroll wheel event, one unit per notch, with the given rotation; a negative rotation
     * means the wheel was rolled up.
     */
    private static void wheel(JTSCombo<?> combo, int rotation) {
        combo.dispatchEvent(new MouseWheelEvent(combo, MouseWheelEvent.MOUSE_WHEEL, 0L, 0, 1, 1, 0, false,
                MouseWheelEvent.WHEEL_UNIT_SCROLL, 1, rotation));
    }

    @Test
    void theWheelStepsTheValueUpWhenRolledUpAndStartsBlankTextFromZero() {
        JTSCombo<Object> combo = new JTSCombo<>(10);
        // The processor gets the current text and a step and returns the new text; parseInt throws
        // on empty text, so the blank start must reach it as a number.
        combo.scrollWheelIncrementProcessor((text, amount) -> String.valueOf(Integer.parseInt(text) + amount));

        // Worked: blank counts as 0, and rolling up adds 1, giving "1". A rotation of -3 still
        // steps only once, to "2". Rolling down by 2 steps once, back to "1".
        wheel(combo, -1);
        assertEquals("1", combo.getText());
        wheel(combo, -3);
        assertEquals("2", combo.getText());
        wheel(combo, 2);
        assertEquals("1", combo.getText());
    }

    @Test
    void choicesShowTheSelectionAtOnceExceptInTheDelayedCombo() {
        JTSCombo<Object> combo = new JTSCombo<>(10);
        combo.setChoices(Arrays.asList("1", "2", "3"), "2");
        assertEquals("2", combo.getText());
        assertEquals("2", combo.getSelectedValue());

        // A value outside the choices still shows as text but leaves no selection.
        combo.setChoices(Arrays.asList("1", "2", "3"), "7");
        assertEquals("7", combo.getText());
        assertEquals(null, combo.getSelectedValue());

        JTSDelayedCombo delayed = new JTSDelayedCombo();
        delayed.setChoices(Arrays.asList("1", "2", "3"), "3");
        // The delayed combo records the selection without putting it into the text.
        assertEquals("", delayed.getText());
        assertEquals("3", delayed.getSelectedValue());
    }

    /**
     * Key press with no character, sent directly to the combo.
     */
    private static void key(JTSCombo<?> combo, int code) {
        combo.dispatchEvent(new KeyEvent(combo, KeyEvent.KEY_PRESSED, 0L, 0, code, KeyEvent.CHAR_UNDEFINED));
    }

    @Test
    void downOpensTheChoicesEnterTakesTheHighlightedOneAndEscapeGivesTheTextBack() throws Exception {
        assumeFalse(GraphicsEnvironment.isHeadless(), "the popup needs a display");
        SwingUtilities.invokeAndWait(() -> {
            JTSCombo<Object> combo = new JTSCombo<>(10);
            JFrame frame = new JFrame();
            frame.add(combo);
            frame.pack();
            frame.setVisible(true);
            try {
                combo.setChoices(Arrays.asList("1", "2", "3"), "2");
                // From "2", the first Down opens the popup and the second moves the highlight to
                // "3", which Enter puts into the text.
                key(combo, KeyEvent.VK_DOWN);
                key(combo, KeyEvent.VK_DOWN);
                key(combo, KeyEvent.VK_ENTER);
                assertEquals("3", combo.getText());

                combo.setChoices(Arrays.asList("1", "2", "3"), "2");
                key(combo, KeyEvent.VK_DOWN);
                key(combo, KeyEvent.VK_UP);
                // Whatever Up highlights, Escape drops it and leaves the text as it was before the
                // popup opened.
                key(combo, KeyEvent.VK_ESCAPE);
                assertEquals("2", combo.getText());
            } finally {
                frame.dispose();
            }
        });
    }
}
