/*
 * Drives workspace export, import, switching and removal against a running stub trading server
 * after one real login. It also checks how a layout saved in an old form is rebuilt. All tests
 * share the single ClientSession and settings folder made once for the class, so workspaces added
 * in one test stay in the manager unless that test removes them. Workspace switches run on the
 * Swing event thread through invokeAndWait. The list file under the workspaces folder is read back
 * to see what was saved.
 */
package trader.workspace;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import belvalio.FontSettings;
import belvalio.WindowsSettings;
import jclient.ClientSession;
import jclient.ThreadLoader;
import tradingserver.TradingServer;
import twslaunch.ji18n.Translations;
import twslaunch.jclient.login.LaunchArgs;
import twslaunch.jclient.login.LoginInfo;

class WorkspaceControllerTest {
    static TradingServer server;

    /**
     * Static so the one folder serves the class-level login and every test.
     */
    @TempDir
    static Path settings;

    @BeforeAll
    static void login() throws Exception {
        Translations.load();
        server = new TradingServer(new File("stubs/tradingserver"));
        // Port 0 lets the server choose one; the actual port is read back with getPort for the
        // login.
        server.start(0);
        LoginInfo info = new LoginInfo(settings.toFile(), "localhost", server.getPort(), "demo", "demo123");
        // run() is called on the test thread, so every test starts only after it has returned.
        new ThreadLoader(new String[] {settings.toString()}, new LaunchArgs(settings.toString(), Map.of()), info, true).run();
    }

    @AfterAll
    static void stopServer() throws Exception {
        server.stop();
    }

    @Test
    void exportedWorkspaceComesBackOnImportAndApplyingItMakesItActiveAndSaved() throws Exception {
        ClientSession session = ClientSession.getInstance();
        WorkspaceManager manager = session.getWorkspaceSettings().getWorkspaceManager();
        Workspace first = manager.getActiveWorkspace();
        // The active workspace's layout is the very object the session uses as its window
        // settings.
        assertSame(session.getWindowsSettings(), first.getLayout());

        Workspace trading = new Workspace("Trading", null, new WindowsSettings());
        trading.getLayout().getOrCreateWindow("Quote Matrix Window").setTitle("Matrix");
        trading.setFontSettings(new FontSettings());
        trading.getFontSettings().setFontName("Dialog");
        trading.getFontSettings().setLargeMenuText(true);
        manager.addWorkspace(trading);
        File bundle = settings.resolve("desk.wsp").toFile();
        session.getWorkspaceController().exportWorkspace(trading, bundle.getPath());

        // Import names the workspace after the bundle file, so desk.wsp comes back as "desk", with
        // its window title and font settings intact.
        Workspace imported = session.getWorkspaceController().importWorkspace(bundle.getPath(), null);
        assertEquals("desk", imported.getName());
        assertEquals("Matrix", imported.getLayout().findFirstWindow("Quote Matrix Window").getTitle());
        assertEquals("Dialog", imported.getFontSettings().getFontName());
        assertTrue(imported.getFontSettings().isLargeMenuText());

        // Applying changes Swing state, so it runs on the event thread.
        SwingUtilities.invokeAndWait(() -> session.getWorkspaceController().applyWorkspace(imported));
        assertSame(imported, manager.getActiveWorkspace());
        assertSame(imported.getLayout(), session.getWindowsSettings());
        List<String> list = Files.readAllLines(settings.resolve("workspaces").resolve(WorkspaceController.LIST_FILE));
        // The list keeps the order the workspaces were added in, and the applied workspace's entry
        // carries a leading asterisk.
        assertEquals(List.of(first.getName(), "Trading", "*desk"), list);

        // Removing the active workspace leaves it in the manager. Removing another one rewrites
        // the list and deletes its bundle file.
        manager.removeWorkspace(imported);
        assertTrue(manager.getWorkspaces().contains(imported));
        manager.removeWorkspace(trading);
        assertEquals(List.of(first.getName(), "*desk"), Files.readAllLines(settings.resolve("workspaces").resolve(WorkspaceController.LIST_FILE)));
        assertTrue(!settings.resolve("workspaces").resolve("Trading.wsp").toFile().exists());
    }

    @Test
    void eachWorkspaceKeepsItsDesktopPagesAcrossSwitches() throws Exception {
        ClientSession session = ClientSession.getInstance();
        WorkspaceManager manager = session.getWorkspaceSettings().getWorkspaceManager();
        Workspace left = manager.getActiveWorkspace();
        Workspace other = new Workspace("Other WS", null, new WindowsSettings());
        manager.addWorkspace(other);
        javax.swing.JTabbedPane pages = ClientSession.getMainFrame().getPages();
        // Reads the tab titles afresh on every call.
        java.util.function.Supplier<List<String>> titles = () -> java.util.stream.IntStream.range(0, pages.getTabCount()).mapToObj(pages::getTitleAt).toList();
        javax.swing.JMenuItem newDesktop = ClientSession.getMainFrame().getJMenuBar().getMenu(0).getItem(1);
        // The second item of the first menu adds a desktop page; it is clicked on the event
        // thread.
        SwingUtilities.invokeAndWait(newDesktop::doClick);
        List<String> leftPages = titles.get();

        // Switching away, adding a page while the other workspace is active, then switching back
        // must leave the left workspace's pages as they were.
        SwingUtilities.invokeAndWait(() -> {
            session.getWorkspaceController().applyWorkspace(other);
            newDesktop.doClick();
            session.getWorkspaceController().applyWorkspace(left);
        });
        assertEquals(leftPages, titles.get());
        SwingUtilities.invokeAndWait(() -> session.getWorkspaceController().applyWorkspace(other));
        // The other workspace shows its own pages, including the desktop added while it was
        // active.
        assertEquals(List.of("Portfolio", "Container Desktop 1"), titles.get());
        SwingUtilities.invokeAndWait(() -> session.getWorkspaceController().applyWorkspace(left));
        // the next login readies the layout kept for it again, and the page stays
        WindowsSettings next = WindowsSettings.xmlCopy(other.getLayout(), new WindowsSettings());
        // xmlCopy gives a fresh copy of the kept layout and fixConfigurations readies it. The
        // container window's selected desktop must still be the one added earlier.
        next.fixConfigurations(false);
        assertEquals("Container Desktop 1", feature.desktop.DesktopLayoutUtil.getContainerTabs(next.findWindow(
                feature.desktop.DesktopLayoutUtil.CONTAINER, belvalio.WindowSettingsMainContainerHelper.MAINWIN_ONEICON_SLOT.getName())).getSelectedDesktop().getTitle());
        manager.removeWorkspace(other);
    }

    @Test
    void switchingAwayWithoutKeepingTheOpenLayoutRestoresTheSavedOne() throws Exception {
        ClientSession session = ClientSession.getInstance();
        WorkspaceManager manager = session.getWorkspaceSettings().getWorkspaceManager();
        Workspace left = manager.getActiveWorkspace();
        Workspace saved = new Workspace("Saved WS", null, new WindowsSettings());
        saved.getLayout().getOrCreateWindow("Quote Matrix Window").setTitle("Kept");
        manager.addWorkspace(saved);
        // Applying makes saved's layout the open one, so the title change below is made to it in
        // place.
        SwingUtilities.invokeAndWait(() -> session.getWorkspaceController().applyWorkspace(saved));
        saved.getLayout().findFirstWindow("Quote Matrix Window").setTitle("Changed");

        // as Duplicate does on the active workspace: the open layout's changes are dropped
        SwingUtilities.invokeAndWait(() -> session.getWorkspaceController().loadWorkspace(left, false));
        // Read before saved is removed; the title change made while it was open must be gone.
        belvalio.WindowConfiguration restored = saved.getLayout().findFirstWindow("Quote Matrix Window");
        manager.removeWorkspace(saved);
        assertSame(left, manager.getActiveWorkspace());
        assertNotNull(restored);
        assertEquals("Kept", restored.getTitle());
    }

    @Test
    void anOldLayoutWithTheAnchorWindowOnSlot0ReKeysTheAnchoredWindowsFromSlot2() {
        WindowsSettings old = new WindowsSettings();
        // An anchor window on slot 0 marks the old layout form.
        old.getOrCreateWindow("Anchor Window", "0");
        for (String slot : new String[] {"3", "5", "7", "9"}) {
            old.getOrCreateWindow("Simple Content Window", slot);
        }
        // the login that reads the old layout moves its anchored windows to the slots from 2 on
        old.fixConfigurations(false);
        // Worked: windows on slots 3, 5, 7 and 9 must end up on 2, 3, 4 and 5. Only the presence
        // of a content window on each new slot is checked, not which one moved where.
        for (String slot : new String[] {"2", "3", "4", "5"}) {
            assertNotNull(old.findWindow("Simple Content Window", slot), slot);
        }
    }
}
