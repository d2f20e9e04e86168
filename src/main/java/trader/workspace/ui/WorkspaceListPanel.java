/*
 * Lists the workspace manager's workspaces in a single-selection list inside the switch dialog and
 * keeps that list in step with the manager. The constructor registers a listener with the manager
 * that re-runs refresh, and removes it when the dialog is closed. Selection changes and every
 * refresh call the dialog's updateButtonStates, and a double click on a selected row calls
 * onApplyWorkspace.
 */
package trader.workspace.ui;

import java.awt.BorderLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;

import trader.workspace.Workspace;
import trader.workspace.WorkspaceManager;

/** The list of the user's workspaces in the switch dialog; a double click applies one. */
class WorkspaceListPanel extends JPanel
{
    private final WorkspaceSwitchDialog m_dialog;
    private final DefaultListModel<Workspace> m_model = new DefaultListModel<>();
    private final JList<Workspace> m_list = new JList<>(m_model);

    WorkspaceListPanel(WorkspaceSwitchDialog dialog)
    {
        super(new BorderLayout());
        m_dialog = dialog;
        m_list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Only settled selections update the buttons; intermediate drag events are skipped.
        m_list.addListSelectionListener(e -> {
            if (!e.getValueIsAdjusting()) {
                m_dialog.updateButtonStates();
            }
        });
        m_list.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e)
            {
                // The first click of a double click has already selected the row; a double click
                // with nothing selected does nothing.
                if (e.getClickCount() == 2 && getSelectedWorkspace() != null) {
                    m_dialog.onApplyWorkspace();
                }
            }
        });
        add(new JScrollPane(m_list), BorderLayout.CENTER);
        // The list starts empty and fills on the first refresh, a select of an unlisted workspace,
        // or a manager notification.
        WorkspaceManager manager = manager();
        // Queued onto the Swing event thread so the model is touched there whichever thread the
        // manager notifies on; inside the lambda, this is the panel.
        Runnable listener = () -> SwingUtilities.invokeLater(() -> refresh(this));
        manager.addListener(listener);
        // windowClosed comes only once the dialog is disposed; until then the manager holds this
        // panel through the listener.
        dialog.addWindowListener(new java.awt.event.WindowAdapter() {
            @Override
            public void windowClosed(java.awt.event.WindowEvent e)
            {
                manager.removeListener(listener);
            }
        });
    }

    private static WorkspaceManager manager()
    {
        return WorkspaceSwitchDialog.getApplication().getWorkspaceSettings().getWorkspaceManager();
    }

    /** Lists the manager's workspaces again, keeping the selected one. */
    static void refresh(WorkspaceListPanel panel)
    {
        // Read before clearing, since clearing the model drops the selection; it comes back only
        // if an equal workspace is still listed, so a deleted one leaves nothing selected.
        Workspace selected = panel.getSelectedWorkspace();
        panel.m_model.clear();
        for (Workspace workspace : manager().getWorkspaces()) {
            panel.m_model.addElement(workspace);
        }
        if (selected != null && panel.m_model.contains(selected)) {
            panel.m_list.setSelectedValue(selected, true);
        }
        // Called here so the buttons match the final selection, including when nothing was
        // restored.
        panel.m_dialog.updateButtonStates();
    }

    static void select(WorkspaceListPanel panel, Workspace workspace)
    {
        // A workspace not yet listed triggers a refresh first so the list can find it.
        if (!panel.m_model.contains(workspace)) {
            refresh(panel);
        }
        panel.m_list.setSelectedValue(workspace, true);
    }

    Workspace getSelectedWorkspace()
    {
        return m_list.getSelectedValue();
    }

    int getSelectedIndex()
    {
        // -1 when nothing is selected.
        return m_list.getSelectedIndex();
    }

    int getCount()
    {
        return m_model.getSize();
    }
}
