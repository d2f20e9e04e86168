/*
 * A transparent panel that toggles expanded on each click and animates the change with a Swing
 * timer: eight steps 15 ms apart, about 120 ms, feed animateBody a progress that rises to 1 when
 * expanding and falls to 0 when collapsing, then onExpanded or onCollapsed revalidates and
 * repaints. Mouse enter and exit set the shared ExpansionState's highlight and call
 * setFadeProgress with 0 and 1, which in this base only repaints. The state flips at once; only
 * the body's animation follows the timer.
 */
package veldaren;

import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;
import javax.swing.Timer;

/**
 * A panel whose body expands and collapses in a short animation; its expand icon fades in while
 * the mouse is over it.
 */
public abstract class ExpandablePanel extends JPanel {
    private static final int STEPS = 8;
    private static final int STEP_DELAY = 15;

    protected PanelConfig panelConfig;
    private final ExpansionState m_state;
    private Timer m_timer;

    protected ExpandablePanel(ExpansionState state, PanelConfig config, Font font) {
        m_state = state;
        panelConfig = config;
        setFont(font);
        setOpaque(false);
        addMouseListener(new MouseAdapter() {
            @Override
            public void mouseEntered(MouseEvent e) {
                m_state.setHighlighted(true);
                setFadeProgress(0.0);
            }

            @Override
            public void mouseExited(MouseEvent e) {
                // An exit whose point is still inside the panel, as when the pointer moves onto a
                // child, keeps the highlight.
                if (!contains(e.getPoint())) {
                    m_state.setHighlighted(false);
                    setFadeProgress(1.0);
                }
            }

            @Override
            public void mouseClicked(MouseEvent e) {
                setExpanded(!m_state.isExpanded());
            }
        });
    }

    public ExpansionState getState() {
        return m_state;
    }

    public abstract PanelConfig getModel();

    public void setExpanded(final boolean expanded) {
        // A toggle during a running animation stops that timer first, so only one timer steps the
        // body.
        if (m_timer != null) {
            m_timer.stop();
        }
        // Resizing is true only when the panel was already expanded and stays expanded; step 2 of
        // 8 then gives progress 0.25, and a collapse passes 0.75.
        m_state.setResizing(m_state.isExpanded() && expanded);
        m_state.setExpanded(expanded);
        final int[] step = { 0 };
        m_timer = new Timer(STEP_DELAY, e -> {
            step[0]++;
            double progress = (double) step[0] / STEPS;
            animateBody(expanded ? progress : 1.0 - progress);
            if (step[0] >= STEPS) {
                ((Timer) e.getSource()).stop();
                m_state.setResizing(false);
                if (expanded) {
                    onExpanded();
                } else {
                    onCollapsed();
                }
            }
        });
        m_timer.start();
    }

    protected void onExpanded() {
        revalidate();
        repaint();
    }

    public void onCollapsed() {
        revalidate();
        repaint();
    }

    protected void setFadeProgress(double progress) {
        repaint();
    }

    protected void animateBody(double progress) {
    }
}
