/*
 * Runs when the config window closes. If the configuration was modified, it saves the custom
 * layout, resets the layout manager plugin and refreshes the root of the layout item tree.
 */
package jclient;

import feature.configure.plugins.custom.ConfigLayoutManagerPlugin;
import feature.configure.plugins.custom.CustomLayoutSaver;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class ConfigLayoutCloseListener extends WindowAdapter 
     {
   final ConfigWindow  owner;
        ConfigLayoutCloseListener(final ConfigWindow owner){
            super();
            this.owner = owner;
        }
        @Override
        public void windowClosed(WindowEvent e) {
            // When the configuration is unmodified, closing the window does nothing here.
            if (owner.getConfigManager().getConfig().isModified()) {
                CustomLayoutSaver.saveLayout();
                ConfigLayoutManagerPlugin.reset();

                owner.getConfigManager().getConfig()
                                         .getLayoutItem()
                                         .getRoot()
                                         .refresh();
            }
        }
    }
