/*
 * Checks that JtsBoxLayout's gap between components depends on the container font: with a gap
 * argument of 5 and a 26-point font, two fixed-size labels end up 10 pixels apart.
 */
package veldaren.layout;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Dimension;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JPanel;

import org.junit.jupiter.api.Test;

class JtsBoxLayoutTest {

    @Test
    void rowGapGrowsWithTheContainerFont() {
        JPanel panel = new JPanel();
        panel.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, 26));
        JtsBoxLayout layout = new JtsBoxLayout(panel, JtsBoxLayout.LINE_AXIS, 5);
        panel.setLayout(layout);
        JLabel first = fixed(40, 20);
        JLabel second = fixed(30, 20);
        panel.add(first);
        panel.add(second);

        panel.setSize(panel.getPreferredSize());
        panel.doLayout();

        assertEquals(new Dimension(40 + 10 + 30, 20), panel.getPreferredSize());
        assertEquals(0, first.getX());
        // The first label's 40 pixels plus the 10-pixel gap put the second label at x 50.
        assertEquals(50, second.getX());
    }

    /**
     * Equal minimum, preferred and maximum sizes stop the layout from stretching or shrinking the
     * label.
     */
    private static JLabel fixed(int width, int height) {
        JLabel label = new JLabel();
        Dimension size = new Dimension(width, height);
        label.setMinimumSize(size);
        label.setPreferredSize(size);
        label.setMaximumSize(size);
        return label;
    }
}
