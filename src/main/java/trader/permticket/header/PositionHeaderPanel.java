/*
 * Debounces relayout. scheduleRelayout lazily creates one non-repeating Swing timer and restarts
 * it on every call. A burst of calls therefore ends in a single revalidate and repaint after the
 * last delay.
 */
package trader.permticket.header;

import java.awt.LayoutManager;

import javax.swing.JPanel;
import javax.swing.Timer;

/** The panel of the position header: lays out again, once, a while after its columns change width. */
public class PositionHeaderPanel extends JPanel
{
    private static String s_mode;

    private Timer m_relayout;

    public PositionHeaderPanel(LayoutManager layout)
    {
        super(layout);
    }

    /** The header's mode; null on the plain path. */
    public static String getMode()
    {
        return s_mode;
    }

    public void scheduleRelayout(int delayMillis)
    {
        if (m_relayout == null) {
            m_relayout = new Timer(delayMillis, e -> {
                revalidate();
                repaint();
            });
            m_relayout.setRepeats(false);
        }
        // The delay is reset on every call, so the latest caller's delay wins.
        m_relayout.setInitialDelay(delayMillis);
        m_relayout.restart();
    }
}
