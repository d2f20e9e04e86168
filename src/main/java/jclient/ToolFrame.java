/*
 * A base frame for tools that holds the session, a name, a window type whose image becomes the
 * icon, and a help launcher bound to F1. Its WindowState keeps the bounds taken by scrapeSettings,
 * which applySettings restores. It also keeps the flag that hibernate records before it hides the
 * frame.
 */
package jclient;

import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.KeyStroke;

import trader.common.CommonFlag;
import trader.common.HelpLauncher;

/**
 * A window of a tool: it has the tool's name, type (its icon) and help topic (F1), and it keeps its
 * bounds and visibility while it is hibernated, to come back as it was.
 */
public abstract class ToolFrame extends TraderFrame {
    private static final long serialVersionUID = 1L;

    /** The window's saved state: its bounds and whether it was showing. */
    public final class WindowState {
        private Rectangle m_bounds;
        private boolean m_visible;

        public Rectangle getBounds() {
            return m_bounds;
        }

        public boolean isVisible() {
            return m_visible;
        }

        /** Hides the window, remembering whether it is to show again. */
        public void hibernate(boolean show) {
            // Only hibernate sets this flag; the frame is hidden either way, and the flag tells
            // whether it should show again.
            m_visible = show;
            setVisible(false);
        }
    }

    private final ClientSession m_session;
    private final String m_appName;
    private final HelpLauncher m_help;
    private final WindowState m_windowState = new WindowState();
    private CommonFlag m_windowType;

    protected ToolFrame(ClientSession session, String appName, CommonFlag windowType, HelpLauncher help) {
        super(appName);
        m_session = session;
        m_appName = appName;
        m_help = help;
        initWindowType(windowType);
        // WHEN_IN_FOCUSED_WINDOW makes F1 open the help whichever component in the frame has
        // focus.
        getRootPane().registerKeyboardAction(e -> m_help.show(), KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0),
                JComponent.WHEN_IN_FOCUSED_WINDOW);
    }

    public ClientSession getSession() {
        return m_session;
    }

    public String getAppName() {
        return m_appName;
    }

    public CommonFlag getWindowType() {
        return m_windowType;
    }

    protected void initWindowType(CommonFlag windowType) {
        m_windowType = windowType;
        // A null type, or one without an image, leaves the current icon in place; the type is
        // stored either way.
        Image image = windowType == null ? null : windowType.image();
        if (image != null) {
            setIconImage(image);
        }
    }

    public WindowState getWindowState() {
        return m_windowState;
    }

    /** Puts the window back where it was when its state was scraped. */
    protected void applySettings() {
        // Before any scrape there are no bounds, so the frame stays where it is.
        if (m_windowState.m_bounds != null) {
            setBounds(m_windowState.m_bounds);
        }
    }

    protected void scrapeSettings() {
        // getBounds returns a new Rectangle, so later moves do not change what is stored.
        m_windowState.m_bounds = getBounds();
    }

    /** Called before the window is destroyed; a tool drops what it holds here. */
    protected void beforeDestroy() {
    }
}
