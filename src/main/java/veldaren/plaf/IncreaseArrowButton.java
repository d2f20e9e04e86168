/*
 * Arrow button that paints only a centred triangle, with no background or border, and sizes itself
 * through JtsScrollBarUI.thicknessOf.
 */
package veldaren.plaf;

import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.plaf.basic.BasicArrowButton;

/**
 * The increase arrow of a JtsScrollBarUI bar: a transparent square of the bar's thickness.
 */
class IncreaseArrowButton extends BasicArrowButton {
    private final JtsScrollBarUI m_ui;

    IncreaseArrowButton(JtsScrollBarUI ui, int direction) {
        super(direction);
        m_ui = ui;
        setOpaque(false);
        setBorderPainted(false);
        setContentAreaFilled(false);
    }

    @Override
    public Dimension getPreferredSize() {
        return JtsScrollBarUI.thicknessOf(m_ui);
    }

    @Override
    public void paint(Graphics g) {
        Dimension size = getSize();
        // Side is a third of the shorter edge but never below 2: a 15 by 15 button gives 5 at (5,
        // 5); a 5 by 5 button gives 2 at (1, 1).
        int arrow = Math.max(Math.min(size.width, size.height) / 3, 2);
        paintTriangle(g, (size.width - arrow) / 2, (size.height - arrow) / 2, arrow, getDirection(), isEnabled());
    }
}
