/*
 * Shows an entity's tool tip text in its own undecorated window. showAt builds the window on its
 * first call and then moves and shows it. hide disposes the window and forgets it, so the next
 * showAt builds a fresh one.
 */
package com.ib.chart.charting.tooltip;

import java.awt.Shape;

import javax.swing.JLabel;
import javax.swing.JToolTip;
import javax.swing.JWindow;

import org.jfree.chart.entity.ChartEntity;

/** An area of a chart that shows its text in a window of its own while the mouse is over it. */
public class PopupTooltipEntity extends ChartEntity {

    private JWindow m_window;

    public PopupTooltipEntity(Shape area, String text) {
        super(area, text);
    }

    public boolean isShowing() {
        // False before the first showAt, after hide, and while the window exists but is not
        // visible.
        return m_window != null && m_window.isShowing();
    }

    /** Shows the text at the given screen point. */
    public void showAt(int x, int y) {
        if (m_window == null) {
            m_window = new JWindow();
            // The text is copied into the label once, when the window is built; a later change of
            // the entity's tool tip text shows only after hide and showAt.
            JLabel label = new JLabel(getToolTipText());
            label.setOpaque(true);
            // Borrows the look-and-feel's tool tip background so the window matches ordinary Swing
            // tool tips.
            label.setBackground(new JToolTip().getBackground());
            label.setBorder(javax.swing.BorderFactory.createLineBorder(java.awt.Color.GRAY));
            m_window.getContentPane().add(label);
            m_window.pack();
        }
        m_window.setLocation(x, y);
        m_window.setVisible(true);
    }

    public void hide() {
        if (m_window != null) {
            // Disposing releases the window's native resources, and the null lets isShowing and
            // showAt start over.
            m_window.dispose();
            m_window = null;
        }
    }
}
