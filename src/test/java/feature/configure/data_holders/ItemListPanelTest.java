/*
 * Checks that the item list panel enables its edit and delete buttons only while an item is
 * selected, and that each button reaches the handler. The handler stub changes the shared model
 * directly, so the model's size shows which handler method a click reached.
 */
package feature.configure.data_holders;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.JList;

import org.junit.jupiter.api.Test;

import jfa.ListItemHandler;
import jfa.ListItemModel;

class ItemListPanelTest {

    /** Deletes the selected item; counts the edits. */
    static class Handler implements ListItemHandler<String, ListItemModel<String>> {
        final ListItemModel<String> m_model;
        int m_edits;

        Handler(ListItemModel<String> model) {
            m_model = model;
        }

        @Override
        public void create(JList list) {
            m_model.addElement("new");
        }

        @Override
        public void edit(JList list) {
            m_edits++;
        }

        @Override
        public void delete(JList list) {
            // Removes by the list's selected index, so the panel must still have a selection when
            // delete is clicked.
            m_model.remove(list.getSelectedIndex());
        }

        @Override
        public void onOk() {
        }
    }

    @Test
    void editAndDeleteFollowTheSelection() {
        ListItemModel<String> model = new ListItemModel<>();
        model.addElement("Group A");
        model.addElement("Group B");
        Handler handler = new Handler(model);
        ItemListPanel panel = new ItemListPanel(model, handler);

        // With no selection, both buttons start disabled.
        assertFalse(panel.getEditButton().isEnabled());
        assertFalse(panel.getDeleteButton().isEnabled());

        panel.getList().setSelectedIndex(1);
        assertTrue(panel.getEditButton().isEnabled());
        panel.getEditButton().doClick();
        assertEquals(1, handler.m_edits);

        panel.getDeleteButton().doClick();
        assertEquals(1, model.getSize());
        // Removing the selected row clears the selection, which disables delete again.
        assertFalse(panel.getDeleteButton().isEnabled());

        // Create stays usable without a selection and appends one element through the handler,
        // bringing the size back to 2.
        panel.getCreateButton().doClick();
        assertEquals(2, model.getSize());
    }
}
