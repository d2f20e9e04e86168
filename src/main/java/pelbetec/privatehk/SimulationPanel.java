/*
 * Builds the console window's content and keeps it in step with the shared SimulationOutput.
 * Double-click, Enter in the parameter field and the Run button all go through runSelected, which
 * hands the parameter line to the selected action and runs it. Lines the actions log come back
 * through a listener that is registered only while the panel is displayable and that appends them
 * on the event dispatch thread.
 */
package pelbetec.privatehk;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;
import java.util.function.Consumer;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import jclient.ClientSession;

import jutils.AppUtils;

/**
 * The simulation console: a filter, the list of actions, the parameter line, the Run button and
 * the output log.
 */
class SimulationPanel extends JPanel {
    private final SimulationManager m_manager;
    private final DefaultListModel<PrivateHotkeyAction> m_model = new DefaultListModel<>();
    private final JList<PrivateHotkeyAction> m_list = new JList<>(m_model);
    private final JTextField m_filter = new JTextField();
    private final JTextField m_parameters = new JTextField();
    private final JTextArea m_output = new JTextArea(12, 60);
    /**
     * Logging can come from any thread, so the text is appended later on the event dispatch
     * thread; the single instance is kept so that removeNotify removes exactly what addNotify
     * added.
     */
    private final Consumer<String> m_outputListener = text -> SwingUtilities.invokeLater(() -> append(text));

    SimulationPanel(SimulationManager manager) {
        super(new BorderLayout(4, 4));
        m_manager = manager;
        setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
        m_list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        m_list.setVisibleRowCount(20);
        m_list.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                // A single click only selects, and the second click of a double-click runs the
                // action.
                if (e.getClickCount() == 2) {
                    runSelected();
                }
            }
        });
        // Every insert, removal or attribute change in the filter text rebuilds the list, so the
        // list narrows as the user types.
        m_filter.getDocument().addDocumentListener(new DocumentListener() {
            @Override public void insertUpdate(DocumentEvent e) { refreshActions(); }
            @Override public void removeUpdate(DocumentEvent e) { refreshActions(); }
            @Override public void changedUpdate(DocumentEvent e) { refreshActions(); }
        });
        m_parameters.addActionListener(e -> runSelected());
        JButton run = new JButton("Run");
        run.addActionListener(e -> runSelected());
        JButton clear = new JButton("Clear");
        // Clear empties only this text area; the shared output's buffer and the application log
        // keep their lines.
        clear.addActionListener(e -> m_output.setText(""));
        m_output.setEditable(false);

        JPanel top = new JPanel(new BorderLayout(4, 4));
        top.add(new JLabel("Filter:"), BorderLayout.WEST);
        top.add(m_filter, BorderLayout.CENTER);

        JPanel params = new JPanel(new BorderLayout(4, 4));
        params.add(new JLabel("Parameters:"), BorderLayout.WEST);
        params.add(m_parameters, BorderLayout.CENTER);
        JPanel buttons = new JPanel();
        buttons.add(run);
        buttons.add(clear);
        params.add(buttons, BorderLayout.EAST);

        JPanel bottom = new JPanel(new BorderLayout(4, 4));
        bottom.add(params, BorderLayout.NORTH);
        bottom.add(new JScrollPane(m_output), BorderLayout.CENTER);

        JScrollPane listScroll = new JScrollPane(m_list);
        listScroll.setPreferredSize(new Dimension(600, 320));
        add(top, BorderLayout.NORTH);
        add(new JSplitPane(JSplitPane.VERTICAL_SPLIT, listScroll, bottom), BorderLayout.CENTER);
    }

    @Override
    public void addNotify() {
        super.addNotify();
        // Registering here and removing in removeNotify ties the listener to the time the panel is
        // in a window, so lines logged while the panel is not displayable never reach the text
        // area.
        PrivateHotkeyAction.sharedOutput().addListener(m_outputListener);
    }

    @Override
    public void removeNotify() {
        PrivateHotkeyAction.sharedOutput().removeListener(m_outputListener);
        super.removeNotify();
    }

    private void append(String text) {
        m_output.append(text);
        // Moving the caret to the end keeps the newest line scrolled into view.
        m_output.setCaretPosition(m_output.getDocument().getLength());
    }

    /** Lists the manager's actions whose labels contain the filter text. */
    void refreshActions() {
        // The selection is saved first because clearing the model drops it. It is restored only if
        // the same action passes the new filter; otherwise nothing stays selected.
        PrivateHotkeyAction selected = m_list.getSelectedValue();
        // Matching is a case-insensitive substring test on the trimmed filter, so "bond" lists an
        // action labelled "Set Bond factor", and an empty filter lists every action.
        String filter = m_filter.getText().trim().toLowerCase();
        m_model.clear();
        for (Object o : (List<?>) SimulationManager.getActions(m_manager)) {
            PrivateHotkeyAction action = (PrivateHotkeyAction) o;
            if (filter.isEmpty() || String.valueOf(action.getName()).toLowerCase().contains(filter)) {
                m_model.addElement(action);
            }
        }
        if (selected != null) {
            m_list.setSelectedValue(selected, true);
        }
    }

    /**
     * Looks only among the actions the filter currently shows and matches the name exactly and
     * case-sensitively; the first match is selected, and no match leaves the selection as it was.
     */
    void select(String name) {
        for (int i = 0; i < m_model.size(); i++) {
            if (m_model.get(i).getName().equals(name)) {
                m_list.setSelectedIndex(i);
                return;
            }
        }
    }

    void setParameters(String text) {
        m_parameters.setText(text);
    }

    String getOutputText() {
        return m_output.getText();
    }

    /** Runs the selected action with the parameter line on the session and the window active before the console (its focused part), else the console's owner. */
    void runSelected() {
        PrivateHotkeyAction action = m_list.getSelectedValue();
        if (action == null) {
            PrivateHotkeyAction.sharedOutput().println("Select an action");
            return;
        }
        // The action reads this text back through getParameter during execute, so it must be set
        // before the call.
        action.setParameter(m_parameters.getText());
        java.awt.Window window = ClientSession.getInstance().selection().activeWindow();
        Component owner = window == null ? SimulationManager.getParentComponent(m_manager)
                : window.getMostRecentFocusOwner() != null ? window.getMostRecentFocusOwner() : window;
        try {
            // If no component is found, the panel itself is passed, so execute never receives null
            // from here.
            action.execute(ClientSession.getInstance(), owner != null ? owner : this);
        } catch (Throwable e) {
            AppUtils.logError(e);
            PrivateHotkeyAction.sharedOutput().println("Error: " + e);
        }
    }
}
