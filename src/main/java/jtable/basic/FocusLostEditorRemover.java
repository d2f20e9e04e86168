/*
 * Registers with the current KeyboardFocusManager for permanent focus owner changes on
 * construction and stays registered until dispose. An undisposed instance therefore stays
 * referenced by the manager. On each change during an edit it only asks the table to schedule its
 * focus check, and the table does the check and the removal.
 */
package jtable.basic;

import java.awt.KeyboardFocusManager;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * While the table edits a cell, a move of the permanent focus makes the table check, a moment
 * later, whether the focus left it, and then drop the editor.
 */
public class FocusLostEditorRemover implements PropertyChangeListener {

	private static final String PERMANENT_FOCUS_OWNER = "permanentFocusOwner";

	private final TrackedTable m_table;
	private final javax.swing.JTable m_swingTable;

	public FocusLostEditorRemover(InteractiveTable table) {
		m_table = table;
		// The same object is held twice: as a TrackedTable for the check and as a JTable for
		// isEditing.
		m_swingTable = table;
		KeyboardFocusManager.getCurrentKeyboardFocusManager().addPropertyChangeListener(PERMANENT_FOCUS_OWNER, this);
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		// Focus changes while no cell is being edited are ignored.
		if (m_swingTable.isEditing()) {
			m_table.scheduleEditorFocusCheck();
		}
	}

	public void dispose() {
		KeyboardFocusManager.getCurrentKeyboardFocusManager().removePropertyChangeListener(PERMANENT_FOCUS_OWNER, this);
	}
}
