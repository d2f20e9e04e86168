/*
 * Maps each listing kind to its bundles. TEMPLATE scans the templates folder again through a new
 * factory on every call.
 */
package trader.workspace.predefined.bundle;

import java.util.List;

import trader.workspace.predefined.WorkspaceTemplateFactory;

/** A kind of bundle that an item selector lists. */
public enum ItemType
{
    TEMPLATE;

    public List<WorkspaceBundle> getBundles()
    {
        return new WorkspaceTemplateFactory().getTemplates();
    }
}
