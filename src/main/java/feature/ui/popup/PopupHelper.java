/*
 * Builds a bordered, pale-yellow, read-only text area with wrapped words that holds the tag's
 * text. It shows the area through the shared PopupFactory at a screen point taken from one corner
 * of a component. The caller receives the Popup and may hide it, and clicking the text hides it
 * too.
 */
package feature.ui.popup;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.Popup;
import javax.swing.PopupFactory;
import javax.swing.SwingUtilities;

import trader.common.tag.ColumnTag;

/** Shows a one-time message in a small pop-up beside a component; a click closes it. */
public final class PopupHelper {

    private PopupHelper() {
    }

    /**
     * @param owner the panel the message is about
     * @param anchor the component the pop-up is placed at
     * @param message the message text
     * @param corner 0 places the pop-up at the anchor's top left, 1 at its bottom left
     * @param dx horizontal offset from that corner
     * @param dy vertical offset from that corner
     * @param rows the text rows
     * @param columns the text columns
     * @return the shown pop-up, null when the anchor isn't on the screen
     */
    public static Popup showAtComponent(Component owner, Component anchor, ColumnTag message, int corner,
        int dx, int dy, int rows, int columns) {
        // The anchor falls back to the owner. If neither exists or is on screen, nothing is shown,
        // because converting to screen coordinates needs a showing component.
        Component target = anchor != null ? anchor : owner;
        if (target == null || !target.isShowing()) {
            return null;
        }
        JTextArea text = new JTextArea(message.getText(), rows, columns);
        text.setLineWrap(true);
        text.setWrapStyleWord(true);
        text.setEditable(false);
        text.setBackground(new Color(255, 255, 225));
        JPanel panel = new JPanel(new BorderLayout());
        panel.setBorder(BorderFactory.createLineBorder(Color.GRAY));
        panel.add(text, BorderLayout.CENTER);

        // Offsets are added in the target's own coordinates. With corner 1, a 30-pixel-high
        // target, dx 5 and dy 2, the point is (5, 32) before the move to screen coordinates. Any
        // corner other than 1 acts as the top left.
        Point location = new Point(dx, (corner == 1 ? target.getHeight() : 0) + dy);
        SwingUtilities.convertPointToScreen(location, target);
        Popup popup = PopupFactory.getSharedInstance().getPopup(target, panel, location.x, location.y);
        // The listener captures this popup, so each pop-up is closed by its own click handler.
        text.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                popup.hide();
            }
        });
        popup.show();
        return popup;
    }
}
