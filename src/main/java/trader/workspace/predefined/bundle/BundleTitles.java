/*
 * Holds the dialog title tags; each getter asks its tag for the text on every call.
 */
package trader.workspace.predefined.bundle;

import trader.common.tag.ColumnTag;

/** The titles of the bundle dialogs. */
public final class BundleTitles
{
    private static final ColumnTag SWITCH_WORKSPACE = new ColumnTag("SWITCH_WORKSPACE");

    private BundleTitles()
    {
    }

    public static String getSwitchWorkspaceTitle()
    {
        return SWITCH_WORKSPACE.getText();
    }
}
