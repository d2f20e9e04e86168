/*
 * Turns one descriptor into a repeating group edited as a table, one column per sub-field, with
 * Add and Remove buttons. createEditor stores the table as a client property of the returned panel
 * and toFix reads it back from there, so toFix needs a panel this class built. toFix writes the
 * row count under the group's tag, then each row's fields from left to right.
 */
package pelbetec.privatehk;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * A repeating group of a message: the user adds one table row per entry; the message gets the
 * count under the group's tag, then each row's fields in order.
 */
class GroupField extends FieldDescriptor {
    private final FieldDescriptor[] m_fields;

    GroupField(int tag, String label, FieldDescriptor... fields) {
        super(tag, label);
        m_fields = fields;
    }

    @Override
    JComponent createEditor() {
        String[] columns = new String[m_fields.length];
        for (int i = 0; i < m_fields.length; i++) {
            columns[i] = m_fields[i].getLabel();
        }
        DefaultTableModel model = new DefaultTableModel(columns, 0);
        JTable table = new JTable(model);
        for (int i = 0; i < m_fields.length; i++) {
            if (m_fields[i] instanceof ChoiceField) {
                // Choice sub-fields get a combo box editor filled with their choices; the other
                // columns keep the table's default text editor.
                table.getColumnModel().getColumn(i).setCellEditor(new DefaultCellEditor(new JComboBox<>(((ChoiceField) m_fields[i]).getChoices())));
            }
        }
        JButton add = new JButton("Add");
        // New rows start with every cell null, which format turns into empty text, so blank cells
        // are left out of the message.
        add.addActionListener(e -> model.addRow(new Object[m_fields.length]));
        JButton remove = new JButton("Remove");
        remove.addActionListener(e -> {
            int row = table.getSelectedRow();
            if (row >= 0) {
                model.removeRow(row);
            }
        });
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
        buttons.add(add);
        buttons.add(remove);
        JPanel panel = new JPanel(new BorderLayout());
        panel.add(new JScrollPane(table), BorderLayout.CENTER);
        panel.add(buttons, BorderLayout.SOUTH);
        panel.putClientProperty(JTable.class, table);
        return panel;
    }

    @Override
    String toFix(JComponent editor) {
        JTable table = (JTable) editor.getClientProperty(JTable.class);
        // A cell edit still in progress is committed first; otherwise the value being typed would
        // be missing from the message.
        if (table.isEditing()) {
            table.getCellEditor().stopCellEditing();
        }
        // With two rows the text starts with tag=2|; zero rows still writes tag=0|, since format
        // skips only blank text.
        StringBuilder text = new StringBuilder(format(table.getRowCount()));
        for (int row = 0; row < table.getRowCount(); row++) {
            for (int column = 0; column < m_fields.length; column++) {
                text.append(m_fields[column].format(table.getValueAt(row, column)));
            }
        }
        return text.toString();
    }
}
