/*
 * Forwards a click on the delete button to ItemListPanel.doDelete for the panel it was built with.
 */
package feature.configure.data_holders;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DeleteButtonListener implements ActionListener {
    private final ItemListPanel panel;

    DeleteButtonListener( ItemListPanel panel ) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed( ActionEvent e ) {
        ItemListPanel.doDelete( panel );
    }
}
