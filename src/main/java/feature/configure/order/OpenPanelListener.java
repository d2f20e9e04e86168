/*
 * Action handler that finds the plugin node selected in the session's plugin-config tree, casts
 * that node's panel to PluginPanel and opens it.
 */
package feature.configure.order;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import feature.configure.panels.PluginPanel;
import feature.configure.plugins.custom.PluginNode;

class OpenPanelListener implements ActionListener 
{ OrderDefaultPanel owner ;

    OpenPanelListener(OrderDefaultPanel perspectiveRoot) {
        this.owner = perspectiveRoot;
    }
    
    public void actionPerformed(ActionEvent e) {
		// The context node is the currently selected plugin node.
		PluginNode contextNode =
			OrderDefaultPanel.session().pluginConfig()
				.tree().selection().pluginNode();
		
    	// The cast throws ClassCastException when the selected node's panel is another type.
    	PluginPanel panel = (PluginPanel)contextNode.panel();
    	panel.openPanel();
    }
}
