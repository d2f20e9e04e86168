/*
 * A configuration tree node that also supplies the page shown for it.
 */
package feature.configure.plugins.custom;

import feature.configure.ConfigNode;
import feature.configure.panels.generic.GenericPanel;

/**
 * A node of the configuration tree that belongs to a plugin; its page is the plugin's panel.
 */
public interface PluginNode extends ConfigNode {

    GenericPanel panel();
}
