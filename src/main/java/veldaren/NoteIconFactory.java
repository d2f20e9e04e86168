/*
 * Builds a label whose 11-pixel icon is drawn on demand: a filled blue circle with a bold white
 * "i" centered in it.
 */
package veldaren;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;

/**
 * The marker of a note in a form's text: a small circled "i" whose tooltip holds the note.
 */
public final class NoteIconFactory {
    private static final int SIZE = 11;
    private static final Color COLOR = new Color(0x3A7BD5);

    private NoteIconFactory() {
    }

    public static JComponent create() {
        return new JLabel(new Icon() {
            @Override
            public void paintIcon(Component c, Graphics g, int x, int y) {
                // Draws on a copy of the graphics, disposed at the end, so the antialiasing hint,
                // colour and font never change the caller's context.
                Graphics2D g2 = (Graphics2D) g.create();
                g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
                g2.setColor(COLOR);
                // A 10-pixel circle, one less than the reported size, keeps the shape inside the
                // 11-pixel box.
                g2.fillOval(x, y, SIZE - 1, SIZE - 1);
                g2.setColor(Color.WHITE);
                g2.setFont(new Font(Font.SANS_SERIF, Font.BOLD, SIZE - 2));
                int w = g2.getFontMetrics().stringWidth("i");
                // Centers the glyph across the 10-pixel circle: if the "i" is 3 pixels wide it
                // starts at x + 3, with its baseline 8 pixels below y.
                g2.drawString("i", x + (SIZE - 1 - w) / 2, y + SIZE - 3);
                g2.dispose();
            }

            @Override
            public int getIconWidth() {
                return SIZE;
            }

            @Override
            public int getIconHeight() {
                return SIZE;
            }
        });
    }
}
