/*
 * Each test logs the shared session in against a temporary folder, then opens windows or desktop
 * pages, moves or reorders them, and ends the session with stopped(). It then logs in again with
 * the same folder and checks that the new main window brings the same layout back. A Robot waits
 * for the display to settle, and the await helper polls for bounds and focus, because the window
 * system reports moves and activation asynchronously. The tab-menu helpers right-click a tab with
 * a synthesized event and click an item of whatever popup then shows.
 */
package jclient;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.io.File;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import feature.calendars.StreetCalendarContent;
import trader.tab.TabbedFrame;

class MainWindowLayoutTest {

    @Test
    void windowOpenedFromTheMenuIsRestoredAtTheNextLogin(@TempDir File folder) throws Exception {
        Assumptions.assumeFalse(GraphicsEnvironment.isHeadless());
        ClientSession session = ClientSession.getInstance();
        // The layout is saved to this folder and read back at the next login with the same folder,
        // which is how it persists from one login to the next.
        session.loggedIn("demo", List.of(), null, folder);
        // A one-element array lets the event-thread lambda hand the opened window back to the test
        // thread.
        Window[] opened = new Window[1];
        Rectangle bounds = new Rectangle(40, 50, 500, 300);
        SwingUtilities.invokeAndWait(() -> {
            MainWindow window = new MainWindow(session);
            opened[0] = window.openWindow("Street Calendar", StreetCalendarContent.class);
            // Disposing the main window leaves the window it opened showing.
            window.dispose();
        });
        // the layout keeps the place the display last reported: the user moves the window once the
        // display has reported its first place, and the layout is saved once it has reported the move
        Robot display = new Robot();
        display.waitForIdle();
        SwingUtilities.invokeAndWait(() -> opened[0].setBounds(bounds));
        display.waitForIdle();
        // Polls until the window reports the requested bounds, because the window system applies
        // them later.
        MainWindowToolsTest.await(() -> bounds.equals(opened[0].getBounds()));
        // The window is hidden only after stopped(), so it is still showing when the session ends.
        session.stopped();
        SwingUtilities.invokeAndWait(() -> opened[0].setVisible(false));

        session.loggedIn("demo", List.of(), null, folder);
        // The restore must add exactly one window to the open list.
        int before = session.getContentManager().getOpenWindows().size();
        SwingUtilities.invokeAndWait(() -> new MainWindow(session).restoreLayout());
        display.waitForIdle();
        List<jclient.TraderFrame> windows = session.getContentManager().getOpenWindows();
        assertEquals(before + 1, windows.size());
        // The restored window is the last one in the open list, and it must have the saved title
        // and bounds.
        TabbedFrame restored = (TabbedFrame) windows.get(windows.size() - 1);
        assertEquals("Street Calendar", restored.getTitle());
        assertEquals(bounds, restored.getBounds());
    }

    @Test
    void theAccountWindowOfTheMenuJoinsTheLayoutAndComesBack(@TempDir File folder) throws Exception {
        Assumptions.assumeFalse(GraphicsEnvironment.isHeadless());
        ClientSession session = ClientSession.getInstance();
        session.loggedIn("demo", List.of(), null, folder);
        MainWindow[] main = new MainWindow[1];
        SwingUtilities.invokeAndWait(() -> main[0] = new MainWindow(session));
        List<jclient.TraderFrame> windows = session.getContentManager().getOpenWindows();
        // The Account menu item appends an account window at the end of the same list the test
        // holds.
        MainWindowToolsTest.click(main[0], "Account");
        jalrotor.AccountWindow opened = (jalrotor.AccountWindow) windows.get(windows.size() - 1);
        new Robot().waitForIdle();
        session.stopped();
        SwingUtilities.invokeAndWait(() -> { opened.setVisible(false); main[0].dispose(); });

        session.loggedIn("demo", List.of(), null, folder);
        // The live list is counted again after the second login, so the restored window is
        // expected at exactly this index.
        int before = windows.size();
        SwingUtilities.invokeAndWait(() -> new MainWindow(session).restoreLayout());
        assertEquals(before + 1, windows.size());
        jalrotor.AccountWindow restored = (jalrotor.AccountWindow) windows.get(before);
        assertEquals(opened.getTitle(), restored.getTitle());
        SwingUtilities.invokeAndWait(restored::dispose);
    }

    @Test
    void theMainWindowComesBackWhereTheUserLeftIt(@TempDir File folder) throws Exception {
        Assumptions.assumeFalse(GraphicsEnvironment.isHeadless());
        ClientSession session = ClientSession.getInstance();
        session.loggedIn("demo", List.of(), null, folder);
        Rectangle bounds = new Rectangle(70, 60, 640, 420);
        MainWindow[] main = new MainWindow[1];
        SwingUtilities.invokeAndWait(() -> {
            // Only the main window is made visible here, so its own bounds are what the layout
            // saves.
            main[0] = new MainWindow(session);
            main[0].setVisible(true);
        });
        // the user moves the window once the display has reported its first place
        Robot display = new Robot();
        display.waitForIdle();
        SwingUtilities.invokeAndWait(() -> main[0].setBounds(bounds));
        display.waitForIdle();
        MainWindowToolsTest.await(() -> bounds.equals(main[0].getBounds()));
        session.stopped();
        SwingUtilities.invokeAndWait(main[0]::dispose);

        session.loggedIn("demo", List.of(), null, folder);
        SwingUtilities.invokeAndWait(() -> {
            main[0] = new MainWindow(session);
            // The constructor alone restores the main window's bounds, without restoreLayout. A
            // failed assertion inside invokeAndWait still fails the test, wrapped in an
            // InvocationTargetException.
            assertEquals(bounds, main[0].getBounds());
            main[0].dispose();
        });
    }

    @Test
    void windowsComeBackInTheOrderTheyWereStacked(@TempDir File folder) throws Exception {
        Assumptions.assumeFalse(GraphicsEnvironment.isHeadless());
        ClientSession session = ClientSession.getInstance();
        session.loggedIn("demo", List.of(), null, folder);
        Window[] opened = new Window[2];
        SwingUtilities.invokeAndWait(() -> {
            MainWindow window = new MainWindow(session);
            opened[0] = window.openWindow("Street Calendar A", StreetCalendarContent.class);
            opened[1] = window.openWindow("Street Calendar B", StreetCalendarContent.class);
            window.dispose();
        });
        Robot display = new Robot();
        // Waits until one of the two windows has become active, so both have been shown before
        // anything is clicked.
        MainWindowToolsTest.await(() -> opened[0].isActive() || opened[1].isActive());
        display.waitForIdle();
        // the user clicks the window that the layout's map lists first to the front
        List<String> mapOrder = new java.util.ArrayList<>();
        // The saved settings are read in map order and then filtered to the two calendar windows,
        // so index 0 is whichever window the map lists first.
        session.getWindowsSettings().getVisibleWindows().forEach(config -> mapOrder.add(config.getTitle()));
        mapOrder.retainAll(java.util.Arrays.asList("Street Calendar A", "Street Calendar B"));
        Window front = ((java.awt.Frame) opened[0]).getTitle().equals(mapOrder.get(0)) ? opened[0] : opened[1];
        SwingUtilities.invokeAndWait(front::toFront);
        display.waitForIdle();
        Rectangle area = front.getBounds();
        // A real click in the centre of the window activates it through the display, in addition
        // to the toFront call before it.
        display.mouseMove(area.x + area.width / 2, area.y + area.height / 2);
        display.mousePress(InputEvent.BUTTON1_DOWN_MASK);
        display.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
        MainWindowToolsTest.await(front::isActive);
        display.waitForIdle();
        session.stopped();
        SwingUtilities.invokeAndWait(() -> { opened[0].setVisible(false); opened[1].setVisible(false); });

        session.loggedIn("demo", List.of(), null, folder);
        SwingUtilities.invokeAndWait(() -> new MainWindow(session).restoreLayout());
        List<jclient.TraderFrame> windows = session.getContentManager().getOpenWindows();
        // The window clicked to the front is restored last. For example, if the map lists B before
        // A and B was clicked, the list ends with A and then B.
        assertEquals(List.of(mapOrder.get(1), mapOrder.get(0)),
                List.of(windows.get(windows.size() - 2).getTitle(), windows.get(windows.size() - 1).getTitle()));
    }

    /**
     * Collects the tab titles in tab order.
     */
    private static List<String> titles(javax.swing.JTabbedPane pages) {
        List<String> titles = new java.util.ArrayList<>();
        for (int i = 0; i < pages.getTabCount(); i++) {
            titles.add(pages.getTitleAt(i));
        }
        return titles;
    }

    /**
     * Recursively finds a showing menu item with the given text whose parent is a popup menu, so
     * menu bar items that are not open are ignored. It returns the first match in component order,
     * or null.
     */
    private static javax.swing.JMenuItem item(java.awt.Container container, String text) {
        for (java.awt.Component c : container.getComponents()) {
            if (c instanceof javax.swing.JMenuItem && c.isShowing() && c.getParent() instanceof javax.swing.JPopupMenu
                    && text.equals(((javax.swing.JMenuItem) c).getText())) {
                return (javax.swing.JMenuItem) c;
            }
            javax.swing.JMenuItem found = c instanceof java.awt.Container ? item((java.awt.Container) c, text) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Right-clicks the page's tab and clicks the item of the tab menu that shows. */
    private static void command(javax.swing.JTabbedPane pages, int page, String item) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            Rectangle tab = pages.getBoundsAt(page);
            // The synthesized press is 5 pixels inside the tab, uses the right button and is
            // flagged as a popup trigger, so the tab menu opens on the press.
            pages.dispatchEvent(new java.awt.event.MouseEvent(pages, java.awt.event.MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
                    InputEvent.BUTTON3_DOWN_MASK, tab.x + 5, tab.y + 5, 1, true, java.awt.event.MouseEvent.BUTTON3));
            // The popup can live in any window, so every window is searched.
            for (Window window : Window.getWindows()) {
                javax.swing.JMenuItem found = item(window, item);
                if (found != null) {
                    found.doClick();
                    ((javax.swing.JPopupMenu) found.getParent()).setVisible(false);
                    return;
                }
            }
        });
    }

    @Test
    void newDesktopsArePagesOfTheMainWindowThatItsTabMenuMovesAndCloses(@TempDir File folder) throws Exception {
        Assumptions.assumeFalse(GraphicsEnvironment.isHeadless());
        ClientSession session = ClientSession.getInstance();
        session.loggedIn("demo", List.of(), null, folder);
        MainWindow[] main = new MainWindow[1];
        SwingUtilities.invokeAndWait(() -> {
            main[0] = new MainWindow(session);
            main[0].setVisible(true);
            // The File menu's item is matched by the NEW_DESKTOP text and clicked twice, creating
            // two desktops. The later steps click getItem(1) directly and rely on it being the
            // same item.
            javax.swing.JMenu file = main[0].getJMenuBar().getMenu(0);
            for (int i = 0; i < file.getItemCount(); i++) {
                if (file.getItem(i).getText().equals(new trader.common.tag.ColumnTag("NEW_DESKTOP").getText())) {
                    file.getItem(i).doClick();
                    file.getItem(i).doClick();
                }
            }
        });
        new Robot().waitForIdle();
        javax.swing.JTabbedPane pages = main[0].getPages();
        assertEquals(List.of("Portfolio", "Container Desktop 1", "Container Desktop 2"), titles(pages));
        // The newest page is the selected one.
        assertEquals(2, pages.getSelectedIndex());

        command(pages, 1, "Move Tab");
        assertEquals(List.of("Portfolio", "Container Desktop 2", "Container Desktop 1"), titles(pages));
        // Moving page 1 swaps the two desktops, and the selection stays at index 2, which now
        // holds Desktop 1.
        assertEquals(2, pages.getSelectedIndex());
        command(pages, 1, "Close Tab");
        assertEquals(List.of("Portfolio", "Container Desktop 1"), titles(pages));
        // the Portfolio page is no desktop page: it stays
        command(pages, 0, "Close Tab");
        assertEquals(List.of("Portfolio", "Container Desktop 1"), titles(pages));
        // a closed page leaves the workspace, and a new page takes a number that no open page uses
        SwingUtilities.invokeAndWait(main[0].getJMenuBar().getMenu(0).getItem(1)::doClick);
        command(pages, 1, "Close Tab");
        SwingUtilities.invokeAndWait(main[0].getJMenuBar().getMenu(0).getItem(1)::doClick);
        assertEquals(List.of("Portfolio", "Container Desktop 2", "Container Desktop 3"), titles(pages));
        // a renamed page takes its new name in the workspace too: a new page does not take it again
        Thread rename = new Thread(() -> {
            try {
                command(pages, 1, "Rename Tab");
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        rename.start();
        // The input pane is found the same way as a message pane.
        javax.swing.JOptionPane name = LoginDialogTest.awaitMessage();
        SwingUtilities.invokeAndWait(() -> {
            name.setInputValue("Container Desktop 4");
            name.setValue(javax.swing.JOptionPane.OK_OPTION);
        });
        // Join waits until the rename command has returned after the dialog closed.
        rename.join();
        SwingUtilities.invokeAndWait(main[0].getJMenuBar().getMenu(0).getItem(1)::doClick);
        // The page renamed to Desktop 4 keeps index 1, and the next new page is Desktop 5, because
        // the name Desktop 4 is taken.
        assertEquals(List.of("Portfolio", "Container Desktop 4", "Container Desktop 3", "Container Desktop 5"), titles(pages));
        SwingUtilities.invokeAndWait(main[0]::dispose);
    }

    @Test
    void desktopPagesComeBackAtTheNextLoginWithTheirNamesAndTheSelectedPage(@TempDir File folder) throws Exception {
        Assumptions.assumeFalse(GraphicsEnvironment.isHeadless());
        ClientSession session = ClientSession.getInstance();
        session.loggedIn("demo", List.of(), null, folder);
        MainWindow[] main = new MainWindow[1];
        SwingUtilities.invokeAndWait(() -> {
            main[0] = new MainWindow(session);
            javax.swing.JMenuItem newDesktop = main[0].getJMenuBar().getMenu(0).getItem(1);
            // This creates Desktops 1, 2 and 3. Removing tab 1 drops Desktop 1, and Desktop 2 is
            // then renamed to Charts and selected.
            for (int i = 0; i < 3; i++) {
                newDesktop.doClick();
            }
            javax.swing.JTabbedPane pages = main[0].getPages();
            pages.removeTabAt(1);
            pages.setTitleAt(1, "Charts");
            pages.setSelectedIndex(1);
            // what File > Exit keeps
            main[0].keepDesktops();
            main[0].dispose();
        });
        // The session is stopped only after the desktops have been kept and the window disposed.
        session.stopped();

        session.loggedIn("demo", List.of(), null, folder);
        SwingUtilities.invokeAndWait(() -> {
            main[0] = new MainWindow(session);
            main[0].restoreLayout();
            // The pages come back with the rename and without the removed desktop, and the Charts
            // page is selected again.
            assertEquals(List.of("Portfolio", "Charts", "Container Desktop 3"), titles(main[0].getPages()));
            assertEquals(1, main[0].getPages().getSelectedIndex());
            main[0].dispose();
        });
    }
}
