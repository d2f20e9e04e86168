/*
 * Connects a JList over a jfa.ListItemModel with Create, Edit and Delete buttons. Each action
 * hands the list to the ListItemHandler and then recomputes which buttons are enabled. Edit and
 * Delete depend on the list's model and selection, checked in a way set by fallbackFlow().
 * setControlsEnabled lets the caller switch everything on or off, with primaryFlow() deciding how
 * Edit is treated. Static doCreate, doEdit, doDelete and refreshButtons expose the private actions
 * within the package.
 */
package feature.configure.data_holders;

import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.ListModel;

/**
 * Holds a list and create/edit/delete buttons which use a jfa.ListItemHandler
 * to modify the items in the underlying model.
 */
public class ItemListPanel {

    private final jfa.ListItemHandler< ?, ? > handler;
    private final jfa.ListItemModel< ? > model;
    private final JList list;
    private final JButton createButton = new trader.common.tag.TagButton("Create");
    private final JButton editButton = new trader.common.tag.TagButton("Edit");
    private final JButton deleteButton = new trader.common.tag.TagButton("Delete");

    public ItemListPanel( jfa.ListItemModel< ? > model, jfa.ListItemHandler< ?, ? > handler ) {
        this.model = model;
        // The list is built on the same model the panel keeps, so index checks against
        // model.getSize() match what the list shows.
        list = new JList( model );
        this.handler = handler;

        list.addMouseListener( new ListMouseListener(this) );
        list.addListSelectionListener( new ListSelectionHandler(this) );
        createButton.addActionListener( new CreateButtonListener(this) );
        editButton.addActionListener( new EditButtonListener( this ) );
        deleteButton.addActionListener( new DeleteButtonListener(this) );
        // Sets the initial Edit/Delete state before the user has selected anything.
        updateButtonStates( );
    }
    
    public JButton getCreateButton() {
		return createButton;
	}

	public JButton getEditButton() {
		return editButton;
	}

	public JButton getDeleteButton() {
		return deleteButton;
	}

	public JList getList() {
		return list;
	}

	/**
	 * Create and the list always follow the flag. With primaryFlow() nonzero, enabling recomputes
	 * Edit and Delete from the selection and disabling turns both off; with it zero, only Delete
	 * is set and Edit keeps its previous state.
	 */
	public void setControlsEnabled( boolean enabled ) {
        createButton.setEnabled( enabled );
        int primary = ESignalConfigPanel.primaryFlow( );
        list.setEnabled( enabled );
        if( primary != 0 ) {
            if( enabled ) {
                updateButtonStates( );
                return;
            }
            editButton.setEnabled( enabled );
        }
        deleteButton.setEnabled( enabled );
    }

    /**
     * When fallbackFlow() is zero, Edit and Delete are enabled only if the model is non-empty and
     * has a selected value. Otherwise the only test is that the list has a model, and there is no
     * selection check.
     */
    private void updateButtonStates( ) {
        boolean selected;

        int fallback = ESignalConfigPanel.fallbackFlow( );
        Object model = list.getModel( );

        // The ListModel cast is reached only when fallbackFlow() is zero, because of short-circuit
        // evaluation.
        if( fallback == 0 && ( ( ListModel ) model ).getSize( ) <= 0 ) {
            selected = false;
        } else {
            if( fallback == 0 ) {
                model = list.getSelectedValue( );
            }
            selected = model != null;
        }

        editButton.setEnabled( selected );
        deleteButton.setEnabled( selected );
    }

    /**
     * Returns the list's selected index, or -1 when none is selected. When fallbackFlow() is zero,
     * an index at or past the model size also becomes -1, e.g. index 5 in a five-item model.
     */
    private int getValidSelectedIndex( ) {
        int fallback = ESignalConfigPanel.fallbackFlow( );
        int index = list.getSelectedIndex( );
        if( fallback == 0 ) {
            if( index >= model.getSize( ) ) {
                index = -1;
            }
        }
        return index;
    }

    /**
     * Null when there is no valid selection; otherwise the model element is cast to String, so the
     * model must hold strings here or the cast throws.
     */
    private String getSelectedItem( ) {
        int index = getValidSelectedIndex( );
        if( index == -1 )
            return null;
        else
            return ( String ) model.getElementAt( index );
    }

    /**
     * Each action gives the handler the list itself, then recomputes button states because the
     * handler may have changed items or selection.
     */
    private void onCreate( ) {
        do {
            handler.create( list );
            updateButtonStates( );
        } while( false );
    }

    private void onEdit( ) {
        do {
            handler.edit( list );
            updateButtonStates( );
        } while( false );
    }

    private void onDelete( ) {
        do {
            handler.delete( list );
            updateButtonStates( );
        } while( false );
    }

    /**
     * Always returns true once handler.onOk() returns.
     */
    public boolean onOk( ) {
        getSelectedItem( );

        handler.onOk( );
        return true;
    }

    /**
     * Static bridges let other classes in the package run the private actions on a given panel.
     */
    static void doEdit( ItemListPanel panel ) {
        do {
            panel.onEdit( );
        } while( false );
    }

    static void refreshButtons( ItemListPanel panel ) {
        do {
            panel.updateButtonStates( );
        } while( false );
    }

    static void doCreate( ItemListPanel panel ) {
        do {
            panel.onCreate( );
        } while( false );
    }

    static void doDelete( ItemListPanel panel ) {
        do {
            panel.onDelete( );
        } while( false );
    }
}
