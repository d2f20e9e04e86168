/*
 * Enum whose constants stamp their kind onto a workspace built from a template.
 */
package trader.workspace.predefined;

import trader.workspace.Workspace;
import trader.workspace.WorkspaceException;
import trader.workspace.predefined.bundle.WorkspaceBundle;

/** The kind of a new workspace: with trading windows, with the alternate (page) windows too, or without trading. */
public enum WorkspaceType
{
    STANDARD,
    EXTENDED,
    NO_TRADING;

    /** A workspace of this kind, made from the template under the template's name. */
    public Workspace createWorkspace(WorkspaceBundle template) throws WorkspaceException
    {
        // Only the template's layout and font settings carry over. A zipped template leaves the
        // font settings unset, so init gives the result default font settings.
        Workspace from = template.createWorkspace(template.getName());
        Workspace workspace = new Workspace(from.getName(), this, from.getLayout());
        workspace.setFontSettings(from.getFontSettings());
        workspace.init();
        return workspace;
    }
}
