/*
 * Mouse handler for the item list that passes double clicks to the panel's static edit step.
 */
package feature.configure.data_holders;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/** A double click on an item edits it. */
class ListMouseListener extends MouseAdapter {
    private final ItemListPanel panel;

    ListMouseListener( ItemListPanel panel ) {
        this.panel = panel;
    }

    @Override
    public void mouseClicked( MouseEvent e ) {
        // Edits only while the list is enabled and a row is selected; index -1 means no selection,
        // so an edit never starts on nothing.
        if( e.getClickCount( ) == 2 && panel.getList( ).isEnabled( ) && panel.getList( ).getSelectedIndex( ) != -1 ) {
            ItemListPanel.doEdit( panel );
        }
    }
}
