/*
 * Ties a frame, a hotkey manager and a yield optimizer panel together, and tracks one window as
 * current in a static field. Each construction makes the new window current. Closing a frame
 * clears that field only when its window is still the current one, so closing an older window
 * leaves a newer one current.
 */
package feature.yieldoptimizer;

import feature.yieldoptimizer.hotkeys.MaximizerHotkeyMgr;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.WindowConstants;

import pelbetec.HotkeyMgr;

/** The yield optimizer's window: its frame, hotkeys and panel. The window open last is current. */
public class YieldOptimizerWindow {
    /**
     * Shared by all instances and read through current(). It is null before any window is built
     * and after the current one closes.
     */
    private static YieldOptimizerWindow s_current;

    private final JFrame m_frame;
    private final MaximizerHotkeyMgr m_hotkeyMgr = new MaximizerHotkeyMgr();
    private final YieldOptimizerPanel m_panel;

    public YieldOptimizerWindow() {
        // Chains to the frame constructor first, so the panel exists before it is added to the
        // content pane.
        this(new JFrame("Yield Optimizer"));
        // With DISPOSE_ON_CLOSE, closing disposes the frame, which fires windowClosed and so
        // clears s_current.
        m_frame.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        m_frame.getContentPane().add(m_panel);
    }

    /** The yield optimizer in a frame that hosts it, such as the tab frame of its window content. */
    public YieldOptimizerWindow(JFrame frame) {
        m_frame = frame;
        // The panel is built before this window becomes current, so during the panel's
        // construction current() still returns the previous window or null.
        m_panel = new YieldOptimizerPanel(this);
        m_frame.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosed(WindowEvent e) {
                if (s_current == YieldOptimizerWindow.this) {
                    s_current = null;
                }
            }
        });
        s_current = this;
    }

    public static YieldOptimizerWindow current() {
        return s_current;
    }

    public void open() {
        // pack sizes the frame to the panel's preferred size before the platform picks a place and
        // the frame is shown.
        m_frame.pack();
        m_frame.setLocationByPlatform(true);
        m_frame.setVisible(true);
    }

    public JFrame frame() {
        return m_frame;
    }

    public HotkeyMgr hotkeyMgr() {
        return m_hotkeyMgr;
    }

    public YieldOptimizerPanel panel() {
        return m_panel;
    }
}
