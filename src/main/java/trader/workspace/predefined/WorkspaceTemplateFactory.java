/*
 * Supplies workspace templates: an in-memory one with an empty layout, and one zipped bundle for
 * each ".wsp" file in the templates folder, scanned again on every call.
 */
package trader.workspace.predefined;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import belvalio.WindowsSettings;

import jclient.ClientSession;

import trader.workspace.Workspace;
import trader.workspace.predefined.bundle.WorkspaceBundle;
import trader.workspace.predefined.bundle.ZippedWorkspaceBundle;

/** The templates that workspaces start from: an empty layout, and the ".wsp" bundles of the settings folder's templates folder. */
public class WorkspaceTemplateFactory
{
    public static final String TEMPLATES_DIR = "templates";

    /** A template of an empty layout under the name. */
    public WorkspaceBundle createTemplate(String name)
    {
        // The template name given here is only the bundle's name. The workspace takes the name
        // passed to createWorkspace, with the STANDARD kind and an empty layout.
        return new WorkspaceBundle(name) {
            @Override
            public Workspace createWorkspace(String workspaceName)
            {
                return new Workspace(workspaceName, WorkspaceType.STANDARD, new WindowsSettings());
            }
        };
    }

    public List<WorkspaceBundle> getTemplates()
    {
        List<WorkspaceBundle> templates = new ArrayList<>();
        // A missing or unreadable folder makes listFiles return null, which gives an empty list.
        // The order is whatever listFiles returns; it is not sorted.
        File[] files = new File(ClientSession.getInstance().getSettingsDir(), TEMPLATES_DIR).listFiles();
        if (files != null) {
            for (File file : files) {
                // The filter also accepts directories, so isFile keeps out a folder named like
                // "x.wsp".
                if (Workspace.FILE_FILTER.accept(file) && file.isFile()) {
                    templates.add(new ZippedWorkspaceBundle(file));
                }
            }
        }
        return templates;
    }
}
