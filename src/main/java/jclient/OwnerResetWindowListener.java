package jclient;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Sets the owner's value to <code>null</code> once the window is closed.
 */
class OwnerResetWindowListener extends WindowAdapter 
     {
   final WindowContext  owner;
        OwnerResetWindowListener(final WindowContext owner){
            super();
            this.owner = owner;
        }
        /**
         * Runs after the window is disposed, not on the close request, so the owner is kept while
         * the window is still closing.
         */
        @Override
        public void windowClosed(WindowEvent e) {
            WindowContext.setWindowOwner(owner, null);
        }
    }
