/*
 * Rebuilds the menu on every pop-up trigger, so the check marks show which layout columns the
 * table displays right now. Choosing a column removes it from the table's column model, or adds
 * the layout's own column object and moves it toward its model index. Reset asks the layout to
 * reset.
 */
package jalrotor;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import ji18n.Language;

import jalrotor.portfolio.PortfolioLayout;

import jtable.basic.ColumnSet;

/**
 * The menu of a portfolio table's header: it hides or shows the layout's columns in the table and
 * resets the layout.
 */
public class PortfolioHeaderMenu extends MouseAdapter {
    private final AccountTable<?, ?> m_table;
    private final PortfolioLayout m_layout;
    private final Object m_columnSettings;
    private final String m_key;
    private final JPopupMenu m_menu = new JPopupMenu();
    private final List<JMenuItem> m_items = new ArrayList<>();

    public PortfolioHeaderMenu(AccountTable<?, ?> table, PortfolioLayout layout, Object columnSettings, String key) {
        m_table = table;
        m_layout = layout;
        m_columnSettings = columnSettings;
        m_key = key;
    }

    public JPopupMenu menu() {
        return m_menu;
    }

    public String key() {
        return m_key;
    }

    public Object columnSettings() {
        return m_columnSettings;
    }

    @Override
    public void mousePressed(MouseEvent e) {
        // Platforms raise the pop-up trigger on press or on release, so both are checked.
        showIfTrigger(e);
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        showIfTrigger(e);
    }

    private void showIfTrigger(MouseEvent e) {
        if (!e.isPopupTrigger()) {
            return;
        }
        rebuild();
        m_menu.show(e.getComponent(), e.getX(), e.getY());
    }

    /** The column items first; items that others added after them stay. */
    private void rebuild() {
        // Only the items added last time are removed; items that other code put in the menu stay.
        m_items.forEach(m_menu::remove);
        m_items.clear();
        ColumnSet columns = m_layout.columnSet();
        // One check item per layout column, with its position in the set used as the model index.
        for (int i = 0; i < columns.size(); i++) {
            m_items.add(new ColumnItem(i, columns.get(i).getHeader()));
        }
        JMenuItem reset = new JMenuItem(Language.get("Reset_Columns"));
        reset.addActionListener(e -> m_layout.reset());
        m_items.add(reset);
        // Inserted at the top in order, so with three columns the items take positions 0 to 3,
        // ahead of any others.
        for (int i = 0; i < m_items.size(); i++) {
            m_menu.insert(m_items.get(i), i);
        }
    }

    private boolean isShown(int modelIndex) {
        TableColumnModel columnModel = m_table.getColumnModel();
        for (int i = 0; i < columnModel.getColumnCount(); i++) {
            if (columnModel.getColumn(i).getModelIndex() == modelIndex) {
                return true;
            }
        }
        return false;
    }

    private void toggle(int modelIndex) {
        TableColumnModel columnModel = m_table.getColumnModel();
        for (int i = 0; i < columnModel.getColumnCount(); i++) {
            TableColumn column = columnModel.getColumn(i);
            if (column.getModelIndex() == modelIndex) {
                columnModel.removeColumn(column);
                return;
            }
        }
        // A hidden column is taken from the layout's column model by its model index.
        TableColumn column = m_layout.columnSet().columnModel().getColumn(modelIndex);
        columnModel.addColumn(column);
        // The added column starts last and moves to its model index, capped at the end; for
        // example with five columns shown, index 7 stays at position 5 and index 2 moves to
        // position 2, which matches the layout only when no earlier column is hidden.
        columnModel.moveColumn(columnModel.getColumnCount() - 1, Math.min(modelIndex, columnModel.getColumnCount() - 1));
    }

    private final class ColumnItem extends JCheckBoxMenuItem {
        private static final long serialVersionUID = 1L;

        ColumnItem(int modelIndex, String text) {
            super(text);
            // The check state is read once, when the item is built, which is why the menu is
            // rebuilt on every show.
            setSelected(isShown(modelIndex));
            addActionListener(e -> toggle(modelIndex));
        }
    }
}
