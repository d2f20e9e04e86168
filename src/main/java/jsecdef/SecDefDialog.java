/*
 * A subclass calls init after its own setup, which builds the layout from createFilterPanel, the
 * result list and an optional status component. Each answer then goes through reload into the list
 * model, after which updateLayout refreshes the status and repaints. Filter changes arrive through
 * handleEvent, which a subclass overrides.
 */
package jsecdef;

import java.awt.BorderLayout;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JScrollPane;

/**
 * A dialog that looks up security definitions: a filter row, the matching definitions and a
 * status line.
 */
public abstract class SecDefDialog extends JDialog {

    /**
     * The JList's model, rebuilt from m_results by reload; m_results keeps the same legs as a
     * plain list for subclasses.
     */
    private final DefaultListModel<ComboLeg> m_model = new DefaultListModel<>();
    private final JList<ComboLeg> m_list = new JList<>(m_model);
    private final List<ComboLeg> m_results = new ArrayList<>();
    private ComboLegInfo m_content;
    private Object m_userRequest;
    private boolean m_linked;
    private Object m_owner;
    private JComponent m_status;

    protected SecDefDialog(Window owner, ComboLegInfo content) {
        super(owner);
        m_content = content;
    }

    /** Builds the dialog's parts once the subclass is set up. */
    protected void init(Object userRequest, ComboLegInfo content, boolean linked, Object owner) {
        m_userRequest = userRequest;
        m_content = content;
        m_linked = linked;
        m_owner = owner;
        // init, not the constructor, calls the factory methods, so a subclass's fields are already
        // set when createFilterPanel reads them.
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(createFilterPanel(), BorderLayout.NORTH);
        getContentPane().add(new JScrollPane(m_list), BorderLayout.CENTER);
        m_status = createStatusComponent();
        // Without a status component, the south region stays empty.
        if (m_status != null)
            getContentPane().add(m_status, BorderLayout.SOUTH);
        pack();
    }

    protected abstract FilterPanel createFilterPanel();

    protected JComponent createStatusComponent() {
        return null;
    }

    /**
     * The default does nothing with updates; subclasses override it to react to FilterPanel
     * changes.
     */
    public void handleEvent(FieldUpdate update) {
    }

    /** Shows the definition received for the request. */
    protected void reload(Object userRequest, ComboLegInfo definition, boolean linked, Object owner) {
        m_userRequest = userRequest;
        m_linked = linked;
        m_owner = owner;
        // Old results are dropped before new ones are added, so a null definition leaves the list
        // empty. m_content is not changed here.
        m_results.clear();
        m_model.clear();
        if (definition != null)
            m_results.addAll(definition);
        for (ComboLeg r : m_results)
            m_model.addElement(r);
    }

    /** Lays the dialog out again, its status line telling of the results it now has. */
    protected void updateLayout() {
        // Only a veldaren.StatusLabel is refreshed; any other status component is just revalidated
        // and repainted with the dialog.
        if (m_status instanceof veldaren.StatusLabel)
            ((veldaren.StatusLabel) m_status).refresh();
        revalidate();
        repaint();
    }

    protected Object userRequest() {
        return m_userRequest;
    }

    protected boolean isLinked() {
        return m_linked;
    }

    protected Object owner() {
        return m_owner;
    }

    protected ComboLegInfo content() {
        return m_content;
    }

    /**
     * Returns the live list. Changes to it show up in later reads, but not in the JList until the
     * next reload.
     */
    protected List<ComboLeg> results() {
        return m_results;
    }

    protected JComponent resultsComponent() {
        return m_list;
    }

    public ComboLeg getSelection() {
        // Null when no row is selected.
        return m_list.getSelectedValue();
    }
}
