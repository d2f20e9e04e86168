/*
 * Action handler that takes the plugin node selected in the session's plugin-config tree and asks
 * that node's panel, cast to PluginPanel, to remove it.
 */
package feature.configure.order;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import feature.configure.panels.PluginPanel;
import feature.configure.plugins.custom.PluginNode;

class PluginRemoveListener implements ActionListener 
{ OrderDefaultPanel owner ;

    PluginRemoveListener(OrderDefaultPanel perspectiveRoot) {
    	this.owner = perspectiveRoot;
    }
    
    @Override
	public void actionPerformed(ActionEvent e) {
		// The context node is the currently selected plugin node.
		PluginNode contextNode =
			OrderDefaultPanel.session().pluginConfig()
				.tree().selection().pluginNode();
		
    	// The node is used both to find its panel and as the item passed for removal.
    	PluginPanel panel = (PluginPanel)contextNode.panel();
    	panel.removePlugin(contextNode);
    }
}
