/*
 * Progress bar running from 0 to 100. Its delegate reads two text-color fields at paint time and
 * uses the Basic colors while a field is null.
 */
package veldaren.plaf;

import java.awt.Color;

import javax.swing.JProgressBar;
import javax.swing.plaf.basic.BasicProgressBarUI;

/**
 * Progress bar whose text takes its own colors over the bar and over the empty track.
 */
public class ColoredProgressBar extends JProgressBar {
    private Color m_textColor;
    private Color m_selectedTextColor;

    public ColoredProgressBar() {
        super(0, 100);
    }

    @Override
    public void updateUI() {
        // This delegate is installed again on every look-and-feel change, so the custom colors
        // survive a switch.
        setUI(new BasicProgressBarUI() {
            @Override
            protected Color getSelectionForeground() {
                // In BasicProgressBarUI, the selection foreground is the text over the filled part
                // and the selection background is the text over the empty track.
                return m_selectedTextColor != null ? m_selectedTextColor : super.getSelectionForeground();
            }

            @Override
            protected Color getSelectionBackground() {
                return m_textColor != null ? m_textColor : super.getSelectionBackground();
            }
        });
    }

    /** Color of the text over the filled part of the bar. */
    public void setSelectedTextColor(Color color) {
        // Passing null restores the default color; the repaint makes the new color appear.
        m_selectedTextColor = color;
        repaint();
    }

    /** Color of the text over the empty track. */
    public void setTextColor(Color color) {
        m_textColor = color;
        repaint();
    }
}
