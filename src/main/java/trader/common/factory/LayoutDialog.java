/*
 * Edits which of a Layout's columns are shown and in what order, using two list models filled from
 * each column's visibility. The move buttons shift Column objects between the models and reorder
 * the shown list. Nothing reaches the layout until Apply or OK, which write visibility and one
 * combined id order and then fire the layout's change. Cancel or closing the window drops moves
 * not yet applied, and because the dialog is modeless, Apply can be pressed many times.
 */
package trader.common.factory;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Window;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import ji18n.Language;

import jcolumn.Column;
import jcolumn.Layout;

import trader.common.tag.TagConstants;

/**
 * The layout page of the configuration dialog: the layout's hidden columns (available) beside the
 * shown ones in their order. OK shows the chosen columns in that order and hides the others; the
 * tables that show the layout rebuild their columns. A read-only layout is only shown.
 */
public class LayoutDialog extends JDialog
{
    /**
     * The layout edited in place; apply writes visibility and column order into it.
     */
    private final Layout m_layout;
    /**
     * Columns to be hidden after apply; they follow the shown ones in the saved order.
     */
    private final DefaultListModel<Column> m_available = new DefaultListModel<>();
    /**
     * Columns to be shown after apply, in the order this list holds them.
     */
    private final DefaultListModel<Column> m_shown = new DefaultListModel<>();
    private final JList<Column> m_availableList = new JList<>(m_available);
    private final JList<Column> m_shownList = new JList<>(m_shown);

    public LayoutDialog(Window owner, Layout layout)
    {
        super(owner, TagConstants.CUSTOMIZE_LAYOUT.getText() + " - " + layout.getName(), ModalityType.MODELESS);
        m_layout = layout;
        // Sorts each column by its current visibility and keeps the layout's order within each
        // list.
        for (Column column : layout.getColumns()) {
            (column.isVisible() ? m_shown : m_available).addElement(column);
        }
        // Shared by both lists so each cell shows title(column) instead of the column's toString.
        DefaultListCellRenderer renderer = new DefaultListCellRenderer() {
            @Override
            public java.awt.Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean selected, boolean focus)
            {
                return super.getListCellRendererComponent(list, title((Column) value), index, selected, focus);
            }
        };
        m_availableList.setCellRenderer(renderer);
        m_shownList.setCellRenderer(renderer);

        JPanel moves = new JPanel(new GridLayout(0, 1, 0, 4));
        moves.add(button("Add >", () -> move(m_availableList, m_shown)));
        moves.add(button("< Remove", () -> move(m_shownList, m_available)));
        moves.add(button("Move Up", () -> shift(-1)));
        moves.add(button("Move Down", () -> shift(1)));
        // A read-only layout gets all four move buttons disabled; OK and Apply stay enabled, but
        // apply returns at once.
        for (java.awt.Component move : moves.getComponents()) {
            move.setEnabled(!layout.isReadOnly());
        }
        JPanel middle = new JPanel();
        middle.setLayout(new BoxLayout(middle, BoxLayout.Y_AXIS));
        middle.add(Box.createVerticalGlue());
        middle.add(moves);
        middle.add(Box.createVerticalGlue());

        JPanel lists = new JPanel(new BorderLayout(8, 0));
        lists.setBorder(BorderFactory.createEmptyBorder(8, 8, 0, 8));
        lists.add(titled("Available Columns", m_availableList), BorderLayout.WEST);
        lists.add(middle, BorderLayout.CENTER);
        lists.add(titled("Shown Columns", m_shownList), BorderLayout.EAST);

        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        // OK applies before it disposes so the changes reach the layout; Cancel only disposes and
        // drops moves not yet applied.
        buttons.add(button("OK", () -> {
            apply();
            dispose();
        }));
        buttons.add(button("Apply", this::apply));
        buttons.add(button("Cancel", this::dispose));
        getContentPane().add(lists, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        pack();
        setLocationRelativeTo(owner);
    }

    /**
     * Falls back from header to name to the numeric id, so a column with neither header nor name
     * still shows a label, e.g. "17".
     */
    private static String title(Column column)
    {
        String name = column.getHeader() != null ? column.getHeader() : column.getName();
        return name != null ? name : String.valueOf(column.getId());
    }

    /**
     * The label is the key run through Language.get, so the keys are translation keys and not
     * final text.
     */
    private static JButton button(String key, Runnable action)
    {
        JButton button = new JButton(Language.get(key));
        button.addActionListener(e -> action.run());
        return button;
    }

    private static JScrollPane titled(String key, JList<Column> list)
    {
        JScrollPane pane = new JScrollPane(list);
        pane.setBorder(BorderFactory.createTitledBorder(Language.get(key)));
        pane.setPreferredSize(new java.awt.Dimension(220, 300));
        return pane;
    }

    /**
     * Moves every selected column from one list's model to the end of the other, in selection
     * order. For example, selecting C and A in the available list appends them after the last
     * shown column. The cast holds because both lists were built on DefaultListModel.
     */
    private static void move(JList<Column> from, DefaultListModel<Column> to)
    {
        DefaultListModel<Column> source = (DefaultListModel<Column>) from.getModel();
        // getSelectedValuesList returns a separate list, so removing from the source model inside
        // the loop does not disturb the iteration.
        for (Column column : from.getSelectedValuesList()) {
            source.removeElement(column);
            to.addElement(column);
        }
    }

    /** Moves the selected shown column one place up (-1) or down (1). */
    private void shift(int by)
    {
        // Only the first selected index moves; with several rows selected, the others stay where
        // they are.
        int index = m_shownList.getSelectedIndex();
        int to = index + by;
        // Stops at either end and when nothing is selected: e.g. index 0 with by -1 gives to -1,
        // and the last of three rows with by 1 gives to 3.
        if (index < 0 || to < 0 || to >= m_shown.size()) {
            return;
        }
        m_shown.add(to, m_shown.remove(index));
        // Selecting the new place lets repeated presses keep moving the same column.
        m_shownList.setSelectedIndex(to);
    }

    /** Shows the chosen columns in their order, then the hidden ones, and tells the layout's tables; a read-only layout stays. */
    private void apply()
    {
        if (m_layout.isReadOnly()) {
            return;
        }
        // One id per column, the shown ones first in list order and then the available ones: e.g.
        // shown [A, B] and available [C] give [A, B, C], with C hidden.
        int[] ids = new int[m_shown.size() + m_available.size()];
        for (int i = 0; i < ids.length; i++) {
            boolean shown = i < m_shown.size();
            Column column = shown ? m_shown.get(i) : m_available.get(i - m_shown.size());
            // Checked before setVisible so onColumnShown fires only for a column that was hidden
            // and is now shown, not for one already visible.
            if (shown && !column.isVisible()) {
                column.onColumnShown(getRootPane());
            }
            column.setVisible(shown);
            ids[i] = column.getId();
        }
        // The order is set only after every visibility is written, and fireChanged comes last so
        // the tables rebuild from the finished state.
        m_layout.setColumnOrder(ids);
        m_layout.fireChanged();
    }
}
