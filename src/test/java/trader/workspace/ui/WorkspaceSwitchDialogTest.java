/*
 * Opens the workspace switch dialog over a logged-in main frame and checks its list and buttons.
 * The active workspace starts selected and can't be applied, moving a workspace keeps it selected,
 * and applying another one activates it and closes the dialog. A workspace template in the
 * settings folder must not push the list or the template button out of view. Each test starts its
 * own stub server and login in a fresh temporary folder, and disposes the main frame and stops the
 * server in finally.
 */
package trader.workspace.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.io.File;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.JList;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import belvalio.WindowsSettings;
import jclient.ClientSession;
import jclient.ThreadLoader;
import tradingserver.TradingServer;
import trader.common.tag.TagConstants;
import trader.workspace.Workspace;
import trader.workspace.WorkspaceManager;
import twslaunch.ji18n.Translations;
import twslaunch.jclient.login.LaunchArgs;
import twslaunch.jclient.login.LoginInfo;
import jclient.MainWindowToolsTest;

class WorkspaceSwitchDialogTest {

    @TempDir
    Path settings;

    /**
     * Depth-first search for the first button whose text matches exactly. It checks each child
     * before that child's descendants and returns null when nothing matches.
     */
    private static AbstractButton button(Container container, String text) {
        for (Component c : container.getComponents()) {
            if (c instanceof AbstractButton && text.equals(((AbstractButton) c).getText())) {
                return (AbstractButton) c;
            }
            // Nested containers are searched recursively, so buttons inside panels are found too.
            AbstractButton found = c instanceof Container ? button((Container) c, text) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    void onlyAnotherWorkspaceIsAppliedAndMovingKeepsTheSelection() throws Exception {
        Assumptions.assumeFalse(GraphicsEnvironment.isHeadless());
        Translations.load();
        TradingServer server = new TradingServer(new File("stubs/tradingserver"));
        server.start(0);
        try {
            LoginInfo info = new LoginInfo(settings.toFile(), "localhost", server.getPort(), "demo", "demo123");
            // Login runs on this thread and must finish before the session's workspace manager is
            // read.
            new ThreadLoader(new String[] {settings.toString()}, new LaunchArgs(settings.toString(), Map.of()), info, true).run();
            WorkspaceManager manager = ClientSession.getInstance().getWorkspaceSettings().getWorkspaceManager();
            Workspace first = manager.getActiveWorkspace();
            Workspace trading = new Workspace("Trading", null, new WindowsSettings());
            manager.addWorkspace(trading);

            // The dialog is built and driven on the event thread; invokeAndWait rethrows a failed
            // assertion wrapped in InvocationTargetException, so the test still fails.
            SwingUtilities.invokeAndWait(() -> {
                WorkspaceSwitchDialog dialog = new WorkspaceSwitchDialog(ClientSession.getMainFrame());
                @SuppressWarnings("unchecked")
                JList<Workspace> list = MainWindowToolsTest.find(MainWindowToolsTest.find(dialog, WorkspaceListPanel.class), JList.class);
                AbstractButton apply = button(dialog, TagConstants.APPLY.getText());
                // the active workspace is selected as the dialog opens, and can't be applied again
                assertSame(first, list.getSelectedValue());
                assertFalse(apply.isEnabled());

                // Selecting a workspace other than the active one enables Apply.
                list.setSelectedValue(trading, true);
                assertTrue(apply.isEnabled());
                // trading sits second, so one move up gives the order trading, first, and the
                // selection follows trading.
                dialog.onMoveUp();
                assertEquals(List.of(trading, first), manager.getWorkspaces());
                assertSame(trading, list.getSelectedValue());

                // Apply switches the active workspace and disposes the dialog, which is why this
                // test does not dispose it itself.
                apply.doClick();
                assertSame(trading, manager.getActiveWorkspace());
                assertFalse(dialog.isDisplayable());
            });
        } finally {
            ClientSession.getMainFrame().dispose();
            server.stop();
        }
    }

    @Test
    void aTemplateInTheSettingsLeavesTheWorkspaceListAndItsButtonsInView() throws Exception {
        Assumptions.assumeFalse(GraphicsEnvironment.isHeadless());
        Translations.load();
        // An empty layout saved as XML becomes the single windows.xml entry of
        // templates/Trading.wsp, written before login reads the settings folder.
        File layout = settings.resolve("windows-template.xml").toFile();
        new WindowsSettings().save(layout);
        File templates = settings.resolve("templates").toFile();
        templates.mkdirs();
        try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(new java.io.FileOutputStream(new File(templates, "Trading.wsp")))) {
            zip.putNextEntry(new java.util.zip.ZipEntry("windows.xml"));
            zip.write(java.nio.file.Files.readAllBytes(layout.toPath()));
        }
        // This helper logs in on the settings folder and returns the server it started, so it can
        // be stopped below.
        TradingServer server = jclient.MainWindowToolsTest.login(settings.toFile());
        try {
            SwingUtilities.invokeAndWait(() -> {
                WorkspaceSwitchDialog dialog = new WorkspaceSwitchDialog(ClientSession.getMainFrame());
                // A non-empty visible rectangle means the component got room inside the laid-out
                // dialog.
                assertFalse(MainWindowToolsTest.find(dialog, WorkspaceListPanel.class).getVisibleRect().isEmpty());
                assertFalse(button(dialog, TagConstants.FROM_TEMPLATE.getText()).getVisibleRect().isEmpty());
                dialog.dispose();
            });
        } finally {
            ClientSession.getMainFrame().dispose();
            server.stop();
        }
    }
}
