/*
 * Every change of the list's selection, including adjusting events, makes the item list panel
 * refresh its buttons, so their enabled state follows what is selected.
 */
package feature.configure.data_holders;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class ListSelectionHandler implements ListSelectionListener {
    private final ItemListPanel panel;

    ListSelectionHandler( ItemListPanel panel ) {
        this.panel = panel;
    }

    @Override
    public void valueChanged( ListSelectionEvent e ) {
        ItemListPanel.refreshButtons( panel );
    }
}
