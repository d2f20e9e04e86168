package jclient;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.io.File;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import feature.calendars.StreetCalendarContent;
import trader.tab.CustomerPortfolioAccount;

class MainWindowLayoutTest {

    @Test
    void windowOpenedFromTheMenuIsRestoredAtTheNextLogin(@TempDir File folder) throws Exception {
        Assumptions.assumeFalse(GraphicsEnvironment.isHeadless());
        ClientSession session = ClientSession.getInstance();
        session.loggedIn("demo", List.of(), null, folder);
        Window[] opened = new Window[1];
        Rectangle bounds = new Rectangle(40, 50, 500, 300);
        CountDownLatch placed = new CountDownLatch(1);
        SwingUtilities.invokeAndWait(() -> {
            MainWindow window = new MainWindow(session);
            opened[0] = window.openWindow("Street Calendar", StreetCalendarContent.class);
            // the display reports the window's place later; the layout keeps what it last reported
            opened[0].addComponentListener(new ComponentAdapter() {
                @Override
                public void componentMoved(ComponentEvent e) {
                    if (bounds.equals(opened[0].getBounds())) {
                        placed.countDown();
                    }
                }
            });
            opened[0].setBounds(bounds);
            window.dispose();
        });
        placed.await(5, TimeUnit.SECONDS);
        SwingUtilities.invokeAndWait(() -> { });
        session.stopped();
        SwingUtilities.invokeAndWait(() -> opened[0].setVisible(false));

        session.loggedIn("demo", List.of(), null, folder);
        int before = session.getContentManager().getOpenWindows().size();
        SwingUtilities.invokeAndWait(() -> new MainWindow(session).restoreLayout());
        List<jclient.TraderFrame> windows = session.getContentManager().getOpenWindows();
        assertEquals(before + 1, windows.size());
        CustomerPortfolioAccount restored = (CustomerPortfolioAccount) windows.get(windows.size() - 1);
        assertEquals("Street Calendar", restored.getTitle());
        assertEquals(bounds, restored.getBounds());
    }
}
