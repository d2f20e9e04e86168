/*
 * Keeps an activatable window in step with its window events: opening and activation call show,
 * and closing calls hide.
 */
package jclient;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class WindowStateListener extends WindowAdapter 
     {
   final ActivatableWindow  owner;
        WindowStateListener(final ActivatableWindow owner){
            super();
            this.owner = owner;
        }
        @Override
        public void windowOpened(WindowEvent e) {
            owner.show();
        }
        @Override
        public void windowActivated(WindowEvent e) {
            // show runs on every activation, not only on the first open.
            owner.show();
        }
        @Override
        public void windowClosed(WindowEvent e) {
            owner.hide();
        }
    }
