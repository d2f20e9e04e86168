/*
 * Forwards a click on the create button to ItemListPanel.doCreate for the panel it was built with.
 */
package feature.configure.data_holders;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CreateButtonListener implements ActionListener {
    private final ItemListPanel panel;

    CreateButtonListener( ItemListPanel panel ) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed( ActionEvent e ) {
        ItemListPanel.doCreate( panel );
    }
}
