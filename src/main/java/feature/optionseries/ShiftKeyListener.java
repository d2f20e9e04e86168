/*
 * Mirrors the Shift key into the table's shift flag: pressing sets it, releasing clears it, and
 * other keys are ignored. The flag only changes while the component this listener is attached to
 * receives key events.
 */
package feature.optionseries;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/** Tells a series table whether Shift is held, which makes a drag move all the strategy's legs. */
class ShiftKeyListener extends KeyAdapter {
    private final OptionSeriesTable m_table;

    ShiftKeyListener(OptionSeriesTable table) {
        m_table = table;
    }

    @Override
    public void keyPressed(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_SHIFT) {
            m_table.isShiftPressed(true);
        }
    }

    @Override
    public void keyReleased(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_SHIFT) {
            m_table.isShiftPressed(false);
        }
    }
}
