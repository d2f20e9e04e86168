/*
 * Connects the workspace manager to the disk and to the open windows. loadWorkspaces fills the
 * manager from the list file and its bundles and gives the open layout to the active workspace.
 * Only then does it register saveWorkspaces as the manager's listener, so every later change to
 * the list or to the active workspace rewrites all bundles and the list. loadWorkspace and
 * applyWorkspace close the open windows and rebuild them from the chosen layout. exportWorkspace
 * and importWorkspace move single bundles in and out. Failures are logged per workspace and
 * skipped, so one unreadable bundle does not stop the others.
 */
package trader.workspace;

import java.awt.Component;
import java.awt.Window;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;

import belvalio.FontSettings;
import belvalio.UISettings;
import belvalio.WindowsSettings;

import jclient.ClientSession;

import jutils.AppUtils;

import mivalia.XmlParser;

import trader.common.factory.ContentManager;
import trader.common.tag.TagConstants;
import trader.workspace.predefined.bundle.ZippedWorkspaceBundle;

/**
 * Switches, saves, exports and imports the session's workspaces. They are kept as ".wsp" bundles in the settings
 * folder's "workspaces" folder, listed in order in its list file (the active one marked "*"); the active workspace's
 * layout is the session's open window layout.
 */
public class WorkspaceController
{
    public static final String DIR = "workspaces";
    public static final String LIST_FILE = "workspaces.txt";
    public static final String FIRST_NAME = "Default";

    private final ClientSession m_session;

    public WorkspaceController(ClientSession session)
    {
        m_session = session;
    }

    /**
     * Looked up on every call instead of being kept, so it always follows the session's current
     * workspace settings.
     */
    private WorkspaceManager manager()
    {
        return m_session.getWorkspaceSettings().getWorkspaceManager();
    }

    private File dir()
    {
        return new File(m_session.getSettingsDir(), DIR);
    }

    /** Reads the saved workspaces into the manager; without any, the open layout becomes the first, active workspace. */
    public void loadWorkspaces(WorkspaceManager manager)
    {
        // Stays null when no list line carries "*" or when the marked bundle fails to read; a
        // fresh default workspace is then made below.
        Workspace active = null;
        File list = new File(dir(), LIST_FILE);
        if (list.isFile()) {
            try {
                for (String line : Files.readAllLines(list.toPath(), StandardCharsets.UTF_8)) {
                    // A line "*Charts" gives the active workspace named "Charts". A lone "*" or a
                    // blank line leaves an empty name and is skipped.
                    boolean isActive = line.startsWith("*");
                    String name = isActive ? line.substring(1) : line;
                    if (name.isEmpty()) {
                        continue;
                    }
                    Workspace workspace;
                    try {
                        workspace = readBundle(new File(dir(), name + Workspace.EXTENSION), name);
                    } catch (WorkspaceException e) {
                        AppUtils.log("Workspace " + name + " not read: " + e.getMessage());
                        continue;
                    }
                    // The listener is registered only at the end, so these additions trigger no
                    // save while loading.
                    manager.addWorkspace(workspace);
                    if (isActive) {
                        active = workspace;
                    }
                }
            } catch (IOException e) {
                AppUtils.error("Failed to read the workspace list " + list, e);
            }
        }
        if (active == null) {
            active = new Workspace(FIRST_NAME, null, null);
            active.init();
        }
        // The session's open layout replaces whatever the bundle held, so the windows on screen
        // are what the active workspace shows and later saves.
        active.setLayout(m_session.getWindowsSettings());
        manager.setActiveWorkspace(active);
        // From here on, each change in the manager writes every bundle and the list again.
        manager.addListener(this::saveWorkspaces);
    }

    private static Workspace readBundle(File file, String name) throws WorkspaceException
    {
        // createWorkspace and readFontSettings each close the zip when they are done, so the file
        // is opened twice and left closed.
        ZippedWorkspaceBundle bundle = new ZippedWorkspaceBundle(file);
        Workspace workspace = bundle.createWorkspace(name);
        workspace.setFontSettings(readFontSettings(bundle));
        workspace.init();
        return workspace;
    }

    /** The font settings that the bundle's settings entry holds; null without one. */
    public static FontSettings readFontSettings(ZippedWorkspaceBundle bundle)
    {
        try {
            ZipEntry entry = bundle.getSettingsEntry();
            if (entry == null) {
                return null;
            }
            try (InputStream in = bundle.getZipFile().getInputStream(entry)) {
                org.w3c.dom.Document d = XmlParser.parse(in);
                FontSettings settings = new FontSettings();
                // Boolean.parseBoolean gives true only for "true" in any case; anything else, null
                // included, gives false.
                settings.setLargeMenuText(Boolean.parseBoolean(XmlParser.readValue(UISettings.class, d, "largeMenuText")));
                settings.setFontName(XmlParser.readValue(UISettings.class, d, "fontName"));
                return settings;
            }
        } catch (Exception e) {
            AppUtils.error("Failed to read the font settings of " + bundle.getFile(), e);
            return null;
        } finally {
            bundle.close();
        }
    }

    /** Saves the open layout into the active workspace, then opens the workspace's windows in place of those open now. */
    public void applyWorkspace(Workspace workspace)
    {
        // Choosing the active workspace again does nothing. Any other workspace is loaded with
        // keepCurrent set, so the open layout stays as the current workspace's layout.
        if (workspace != manager().getActiveWorkspace()) {
            loadWorkspace(workspace, true);
        }
    }

    /** Makes the workspace the active one and opens its windows; without keepCurrent the open layout's changes are dropped. */
    public void loadWorkspace(Workspace workspace, boolean keepCurrent)
    {
        if (workspace == null) {
            return;
        }
        m_session.keepDesktops();
        Workspace current = manager().getActiveWorkspace();
        // Without keepCurrent, the current workspace's layout is read again from its saved bundle,
        // so changes since the last save are dropped. If that read fails, the changed layout
        // stays.
        if (current != null && !keepCurrent && current != workspace) {
            try {
                current.setLayout(readBundle(new File(dir(), current.getName() + Workspace.EXTENSION), current.getName()).getLayout());
            } catch (WorkspaceException e) {
                AppUtils.log("Workspace " + current.getName() + " not read: " + e.getMessage());
            }
        }
        ContentManager contentManager = m_session.getContentManager();
        // Disposes the windows over a copy of the list so that the loop does not depend on the
        // list changing as windows close, then empties the list itself.
        for (Window window : new ArrayList<Window>(contentManager.getOpenWindows())) {
            window.dispose();
        }
        contentManager.getOpenWindows().clear();
        // Gives a workspace without a layout an empty one before that layout is prepared.
        workspace.init();
        // the layout is readied as the login's is, so that its pages stay at the next login
        workspace.getLayout().prepareWindows();
        workspace.getLayout().fixConfigurations(false);
        m_session.setWindowsSettings(workspace.getLayout());
        m_session.restoreLayout();
        // Set last, after the windows are rebuilt. The manager's listeners then see the new active
        // workspace; saveWorkspaces is among them once loadWorkspaces has run.
        manager().setActiveWorkspace(workspace);
    }

    /** Writes every workspace and the list of their names. */
    public void saveWorkspaces()
    {
        m_session.keepDesktops();
        File dir = dir();
        dir.mkdirs();
        List<String> lines = new ArrayList<>();
        Workspace active = manager().getActiveWorkspace();
        for (Workspace workspace : manager().getWorkspaces()) {
            try {
                // The name is listed before the write, so a workspace whose bundle fails to write
                // keeps its line and its older bundle file.
                lines.add((workspace == active ? "*" : "") + workspace.getName());
                ZippedWorkspaceBundle.write(workspace, new File(dir, workspace.getName() + Workspace.EXTENSION));
            } catch (WorkspaceException e) {
                AppUtils.error("Failed to save the workspace " + workspace.getName(), e);
            }
        }
        // Deletes every ".wsp" file whose name is not in the list, whether marked "*" or not. For
        // example, after "Bonds" is removed from the manager, Bonds.wsp is deleted at this save.
        File[] bundles = dir.listFiles();
        for (File bundle : bundles == null ? new File[0] : bundles) {
            String name = new ZippedWorkspaceBundle(bundle).getName();
            if (bundle.isFile() && Workspace.FILE_FILTER.accept(bundle) && !lines.contains(name) && !lines.contains("*" + name)) {
                bundle.delete();
            }
        }
        try {
            // The list is written last, in the manager's order, and replaces the previous list.
            Files.write(new File(dir, LIST_FILE).toPath(), lines, StandardCharsets.UTF_8);
        } catch (IOException e) {
            AppUtils.error("Failed to save the workspace list", e);
        }
    }

    public void exportWorkspace(Workspace workspace, String fileName)
    {
        m_session.keepDesktops();
        try {
            ZippedWorkspaceBundle.write(workspace, new File(fileName));
        } catch (WorkspaceException e) {
            AppUtils.error("Failed to export the workspace " + workspace.getName(), e);
            AppUtils.showError(ClientSession.getMainFrame(), TagConstants.WORKSPACE_ERROR.getText());
        }
    }

    /** Adds the workspace of the ".wsp" file, under its file name made unique. */
    public Workspace importWorkspace(String fileName, Component parent)
    {
        File file = new File(fileName);
        String name = new ZippedWorkspaceBundle(file).getName();
        // Suffixes start at 2 and the check ignores case. Importing "Mosaic.wsp" when "Mosaic" and
        // "mosaic 2" exist gives "Mosaic 3".
        for (int i = 2; manager().containsName(name); i++) {
            name = new ZippedWorkspaceBundle(file).getName() + " " + i;
        }
        try {
            // Read under the new name. The source file itself is not copied here; a bundle under
            // the new name is written when saveWorkspaces next runs.
            Workspace workspace = readBundle(file, name);
            manager().addWorkspace(workspace);
            return workspace;
        } catch (WorkspaceException e) {
            AppUtils.log("Unable to import " + fileName + ": " + e.getMessage());
            AppUtils.showError(parent, TagConstants.WORKSPACE_ERROR.getText());
            return null;
        }
    }
}
