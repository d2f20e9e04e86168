/*
 * Routes a click on the Edit button to the item list panel's static edit step, the same step a
 * double click on the list runs.
 */
package feature.configure.data_holders;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EditButtonListener implements ActionListener {
    private final ItemListPanel panel;

    EditButtonListener( ItemListPanel panel ) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed( ActionEvent e ) {
        ItemListPanel.doEdit( panel );
    }
}
