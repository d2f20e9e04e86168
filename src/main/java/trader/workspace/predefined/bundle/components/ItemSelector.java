/*
 * Shows workspace bundles in a single-selection list and passes each settled selection to one
 * registered listener. addItemType appends every bundle of a type to the list model, and the
 * list's own selection listener reads the chosen bundle back through getSelectedBundle before
 * handing it on.
 */
package trader.workspace.predefined.bundle.components;

import java.awt.BorderLayout;
import java.util.function.Consumer;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

import trader.workspace.predefined.bundle.ItemType;
import trader.workspace.predefined.bundle.WorkspaceBundle;

/** The list of the bundles of its item types; the selected bundle is told to the listener. */
public class ItemSelector extends JPanel
{
    private final DefaultListModel<WorkspaceBundle> m_model = new DefaultListModel<>();
    private final JList<WorkspaceBundle> m_list = new JList<>(m_model);
    private Consumer<WorkspaceBundle> m_listener;

    public ItemSelector()
    {
        super(new BorderLayout());
        m_list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Fires for user clicks and for setSelectedBundle alike; intermediate drag events are
        // skipped, and a cleared selection reaches the listener as null.
        m_list.addListSelectionListener(e -> {
            if (!e.getValueIsAdjusting() && m_listener != null) {
                m_listener.accept(getSelectedBundle());
            }
        });
        add(new JScrollPane(m_list), BorderLayout.CENTER);
    }

    public void addItemType(ItemType type)
    {
        // Appends without checking for duplicates, so adding the same type twice lists its bundles
        // twice.
        for (WorkspaceBundle bundle : type.getBundles()) {
            m_model.addElement(bundle);
        }
    }

    /**
     * Only one listener is kept; a later call replaces the earlier one, and null stops
     * notification.
     */
    public void setSelectionListener(Consumer<WorkspaceBundle> listener)
    {
        m_listener = listener;
    }

    public WorkspaceBundle getSelectedBundle()
    {
        return m_list.getSelectedValue();
    }

    public void setSelectedBundle(WorkspaceBundle bundle)
    {
        // The true argument scrolls the list so the chosen bundle is visible.
        m_list.setSelectedValue(bundle, true);
    }

    public boolean isEmpty()
    {
        return m_model.isEmpty();
    }
}
