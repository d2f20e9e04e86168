/*
 * animate builds the animator, reading the component's current bounds once as the start, and
 * starts a Swing timer. On each tick the step goes up, the fraction is eased, the interpolated
 * bounds are set and the component is repainted. Tick STEPS stops the timer and runs the optional
 * callback. Bounds set elsewhere during the run are overwritten on the next tick.
 */
package veldaren.attention;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Timer;

/**
 * Moves a component from its current bounds to target bounds in a few timed steps, then runs a
 * callback. An expanding animation starts slowly and speeds up; a shrinking one slows down at the end.
 */
public class BoundsAnimator implements ActionListener {
    static final int STEPS = 10;

    private final Component m_component;
    private final Rectangle m_start;
    private final Rectangle m_target;
    private final Runnable m_onDone;
    private final boolean m_resize;
    private final boolean m_expanding;
    private final boolean m_repaintParent;
    private final Timer m_timer;
    private int m_step;

    private BoundsAnimator(Component component, Rectangle target, Runnable onDone, boolean resize,
                           boolean expanding, int delay, boolean repaintParent) {
        m_component = component;
        m_start = component.getBounds();
        // The target is copied, so later changes to the caller's rectangle do not move it.
        m_target = new Rectangle(target);
        m_onDone = onDone;
        m_resize = resize;
        m_expanding = expanding;
        m_repaintParent = repaintParent;
        m_timer = new Timer(delay, this);
    }

    public static BoundsAnimator animate(Component component, Rectangle target, Runnable onDone,
                                         boolean resize, boolean expanding, int delay, boolean repaintParent) {
        BoundsAnimator animator = new BoundsAnimator(component, target, onDone, resize, expanding, delay, repaintParent);
        animator.m_timer.start();
        return animator;
    }

    public void stop() {
        m_timer.stop();
    }

    static Rectangle boundsAt(Rectangle start, Rectangle target, double fraction, boolean resize) {
        // Each coordinate moves by the rounded share of its distance; for example, going from x 0
        // to x 100 at fraction 0.36 gives x 36. Without resize, only the location changes and the
        // start size is kept.
        int x = start.x + (int) Math.round((target.x - start.x) * fraction);
        int y = start.y + (int) Math.round((target.y - start.y) * fraction);
        if (!resize) {
            return new Rectangle(x, y, start.width, start.height);
        }
        int width = start.width + (int) Math.round((target.width - start.width) * fraction);
        int height = start.height + (int) Math.round((target.height - start.height) * fraction);
        return new Rectangle(x, y, width, height);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        m_step++;
        double linear = (double) m_step / STEPS;
        // Expanding eases in with the square and shrinking eases out. At step 3 of 10 the linear
        // value is 0.3, which gives 0.09 when expanding or 0.51 when shrinking; both reach 1 at
        // the last step.
        double fraction = m_expanding ? linear * linear : 1 - (1 - linear) * (1 - linear);
        m_component.setBounds(boundsAt(m_start, m_target, Math.min(1, fraction), m_resize));
        Container parent = m_component.getParent();
        // Repainting the parent also clears the area that the component has just left.
        if (m_repaintParent && parent != null) {
            parent.repaint();
        } else {
            m_component.repaint();
        }
        if (m_step >= STEPS) {
            m_timer.stop();
            if (m_onDone != null) {
                m_onDone.run();
            }
        }
    }
}
