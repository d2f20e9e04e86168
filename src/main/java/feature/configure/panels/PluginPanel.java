/*
 * Abstract configuration page of a plugin node; subclasses open the plugin's own panel and add or
 * remove plugins below a given node.
 */
package feature.configure.panels;

import feature.configure.panels.generic.GenericPanel;
import feature.configure.plugins.custom.PluginNode;

/**
 * The page of a plugin node: it opens the plugin's own panel and adds or removes plugins under
 * the node.
 */
public abstract class PluginPanel extends GenericPanel {

    public abstract void openPanel();

    public abstract void addPlugin(PluginNode node);

    public abstract void removePlugin(PluginNode node);
}
