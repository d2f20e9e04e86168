/*
 * Every entry point builds a fresh panel through createBuilderPanel, so each opened builder starts
 * its own performance load. open and openInDesktop differ only in the container they put that
 * panel in.
 */
package feature.pb.ui;

import feature.desktop.DesktopContainer;
import feature.pb.data.PerformanceDataType;
import feature.pb.data.StrategyPerformance;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

import jclient.ClientSession;

import pelbetec.selection.OpenActionOrigin;

import trader.common.tag.TagConstants;

/**
 * Opens the portfolio builder, its strategy's performance summary over the details (the session's
 * positions over the server's daily bars): in a window of its own, or as a tab of the desktop that
 * the request came from.
 */
public class PortfolioBuilderLauncher {

    /** The builder's panel, which also fills a restored performance tile. */
    public static JPanel createBuilderPanel() {
        PerformanceDataPanel performance = new PerformanceDataPanel();
        performance.setDataType(PerformanceDataType.DETAILS);
        performance.setHeaderState(true, false);
        ClientSession session = ClientSession.getInstance();
        // The title lists the session's accounts, separated by commas.
        performance.setDetailTitle(String.join(", ", session.accounts()));
        // The state may arrive on the thread that answers the bar requests, so it is passed to the
        // Swing event thread before the panel is touched.
        StrategyPerformance.load(session, "", state -> SwingUtilities.invokeLater(() -> performance.setPerformanceData(state)));
        JPanel panel = new JPanel(new BorderLayout());
        panel.add(performance, BorderLayout.NORTH);
        return panel;
    }

    /** A new window, placed over the frame of the request; with toFront it takes the focus. */
    public static JFrame open(OpenActionOrigin request, boolean toFront) {
        JFrame frame = new JFrame(TagConstants.PORTFOLIO_BUILDER.text());
        frame.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        frame.getContentPane().add(createBuilderPanel());
        frame.setSize(640, 480);
        // With no request, the window is centred on the screen.
        frame.setLocationRelativeTo(request == null ? null : request.getFrame());
        frame.setVisible(true);
        if (toFront) {
            frame.toFront();
        }
        return frame;
    }

    /** A tab of the desktop, or an inner window of it; a desktop that holds neither gets a window. */
    public static void openInDesktop(DesktopContainer desktop, OpenActionOrigin request) {
        Component component = desktop.getComponent();
        String title = TagConstants.PORTFOLIO_BUILDER.text();
        if (component instanceof JTabbedPane) {
            JTabbedPane tabs = (JTabbedPane) component;
            tabs.addTab(title, createBuilderPanel());
            // The new tab is the last one, so its index is the tab count minus one.
            tabs.setSelectedIndex(tabs.getTabCount() - 1);
        } else if (component instanceof JDesktopPane) {
            // Resizable, closable, maximizable and iconifiable.
            JInternalFrame frame = new JInternalFrame(title, true, true, true, true);
            frame.getContentPane().add(createBuilderPanel());
            frame.setSize(640, 480);
            ((JDesktopPane) component).add(frame);
            frame.setVisible(true);
        } else {
            // Any other desktop component gets a separate window brought to the front.
            open(request, true);
        }
    }
}
