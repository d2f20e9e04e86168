/*
 * Table model that lists a model's targets as rows of key and value, ordered by key. setModel
 * swaps the model and reloads the rows, and a single lazily built TargetView displays them.
 */
package trader.rebalance.portfolio;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.table.AbstractTableModel;

import jfa.models.Model;

import ji18n.Language;

/** The target weights of the model that the account is rebalanced to: one row per contract index. */
public class TargetModel extends AbstractTableModel
{
    /**
     * Null until setModel is called, which leaves the table empty.
     */
    private Model m_model;
    private List<Map.Entry<String, ?>> m_targets = new ArrayList<>();
    private TargetView m_view;

    public void setModel(Model model)
    {
        m_model = model;
        reload();
    }

    public Model getModel()
    {
        return m_model;
    }

    /** Reads the targets of the model again, in the order of their keys. */
    void reload()
    {
        // Copying into a TreeMap orders the rows by key in String order, so "A10" comes before
        // "A2"; the list is replaced, never edited in place.
        m_targets = m_model == null ? new ArrayList<>() : new ArrayList<Map.Entry<String, ?>>(new TreeMap<>(m_model.getTargets()).entrySet());
        // Tells any attached table to read every row again.
        fireTableDataChanged();
    }

    /**
     * Synchronized so that concurrent first calls still share one view.
     */
    public synchronized TargetView getTargetView()
    {
        if (m_view == null) {
            m_view = new TargetView(this);
        }
        return m_view;
    }

    @Override
    public int getRowCount()
    {
        return m_targets.size();
    }

    @Override
    public int getColumnCount()
    {
        return 2;
    }

    @Override
    public String getColumnName(int column)
    {
        return column == 0 ? Language.get("Position") : Language.get("Target %");
    }

    @Override
    public Object getValueAt(int row, int column)
    {
        Map.Entry<String, ?> target = m_targets.get(row);
        // Column 0 gives the key; any other column index gives the value.
        return column == 0 ? target.getKey() : target.getValue();
    }
}
