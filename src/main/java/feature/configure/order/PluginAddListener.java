/*
 * Action handler that takes the plugin node selected in the session's plugin-config tree and asks
 * that node's panel, cast to PluginPanel, to add a plugin for the node.
 */
package feature.configure.order;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import feature.configure.panels.PluginPanel;
import feature.configure.plugins.custom.PluginNode;

class PluginAddListener implements ActionListener 
{ OrderDefaultPanel owner ;

    PluginAddListener( OrderDefaultPanel perspectiveRoot)  {
    	this.owner = perspectiveRoot;
    }
    
    public void actionPerformed(ActionEvent e) {
		// The context node is the currently selected plugin node.
		PluginNode contextNode =
			OrderDefaultPanel.session().pluginConfig()
				.tree().selection().pluginNode();
		
    	// Selection is read at click time, so the handler acts on whichever node is current then.
    	PluginPanel panel = (PluginPanel)contextNode.panel();
    	panel.addPlugin(contextNode);
    }
}
