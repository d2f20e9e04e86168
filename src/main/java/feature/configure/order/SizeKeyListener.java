/*
 * Arrow-key handler for a size check field: up calls moveDigit(1) and down calls moveDigit(-1);
 * other keys pass through untouched.
 */
package feature.configure.order;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/** The up and down arrows step the size by one. */
class SizeKeyListener extends KeyAdapter {
    private final SizeCheckField m_field;

    SizeKeyListener(SizeCheckField field) {
        m_field = field;
    }

    @Override
    public void keyPressed(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_UP) {
            m_field.moveDigit(1);
            // Consuming the event stops later handlers from acting on the same arrow key.
            e.consume();
        } else if (e.getKeyCode() == KeyEvent.VK_DOWN) {
            m_field.moveDigit(-1);
            e.consume();
        }
    }
}
