/*
 * Builds the order-defaults page for one OrderDefault: a vertical stack of section editors above a
 * two-by-three grid holding the active box and the Activate, Deactivate, Apply, Refresh and Status
 * buttons. Those buttons' listeners reach back through the static package accessors. reload pushes
 * the preset into the box and every editor while the updating flag is set; applyEditors writes the
 * box and editors back; changedSections names the editors that differ. One static ConfigServices
 * is shared by all pages, and the last page built registers itself there, so apply, pending and
 * status calls made through it act on that page.
 */
package feature.configure.order;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import belvalio.OrderDefault;

import feature.configure.ConfigurationException;
import feature.configure.panels.generic.GenericPanel;
import feature.configure.plugins.custom.PluginNode;

import jalrotor.models.ResultCallback;

import jfix.StatusEvent;

import jutils.AppUtils;

import trader.common.tag.ColumnTag;

/**
 * The order-defaults page of the configuration dialog: it edits one order preset through its
 * sections (the {@link OrderDefaultsEditor}s), with the preset's active flag, Apply, Refresh and
 * Status buttons.
 */
public class OrderDefaultPanel extends GenericPanel {

    /**
     * Shared by every instance. Each constructor overwrites its page, and destroy clears it only
     * if it still points to the page being destroyed.
     */
    private static final ConfigServices SERVICES = new ConfigServices();

    /**
     * Kept in insertion order, which is the order sections are loaded, applied and reported.
     */
    private final List<OrderDefaultsEditor> m_editors = new ArrayList<>();
    private final JPanel m_sections = new JPanel();
    private final JCheckBox m_activeBox = new JCheckBox("Active");
    private final JButton m_statusButton = new JButton("Status");
    /**
     * May be null. Then editors are not loaded, applyEditors does nothing, and Apply counts as
     * blocked.
     */
    private OrderDefault m_orderDefault;
    /**
     * True only inside reload and exposed through isUpdating, so listeners can tell item events
     * caused by reload from user changes.
     */
    private boolean m_updating;
    /**
     * Cleared at the end of every reload and set from outside through setDirty.
     */
    private boolean m_dirty;

    public OrderDefaultPanel(OrderDefault orderDefault) {
        super();
        m_orderDefault = orderDefault;
        // Sections stack top to bottom in the order editors are added.
        m_sections.setLayout(new BoxLayout(m_sections, BoxLayout.PAGE_AXIS));
        m_activeBox.addItemListener(new FlagChangeListener(this));
        JButton on = new JButton("Activate");
        on.addActionListener(new SetFlagTrueListener(this));
        JButton off = new JButton("Deactivate");
        off.addActionListener(new SetFlagFalseListener(this));
        JButton apply = new JButton("Apply");
        apply.addActionListener(new ApplyChangesListener(this));
        JButton refresh = new JButton("Refresh");
        refresh.addActionListener(new ConfirmRefreshListener(this));
        m_statusButton.addActionListener(new RequestStatusListener(this));
        // Two rows of three, filled row by row: box, Activate, Deactivate, then Apply, Refresh,
        // Status.
        JPanel buttons = new JPanel(new GridLayout(2, 3));
        for (JComponent c : new JComponent[] {m_activeBox, on, off, apply, refresh, m_statusButton}) {
            buttons.add(c);
        }
        setLayout(new BorderLayout());
        add(m_sections, BorderLayout.CENTER);
        add(buttons, BorderLayout.SOUTH);
        // Registering last makes the shared services act on this page; a page built later replaces
        // it.
        SERVICES.m_page = this;
    }

    public void addEditor(OrderDefaultsEditor editor) {
        m_editors.add(editor);
        // An editor that is not a component still takes part in load, apply and status but shows
        // nothing.
        if (editor instanceof JComponent) {
            m_sections.add((JComponent) editor);
        }
        // A page built without a preset leaves the editor unloaded until reload supplies one.
        if (m_orderDefault != null) {
            editor.loadSettings(m_orderDefault);
        }
    }

    /** Shows the preset: each section loads its values, the active flag follows the preset. */
    public void reload(OrderDefault orderDefault) {
        m_orderDefault = orderDefault;
        // Set before setSelected, so the box's item event fires while updating is true.
        m_updating = true;
        try {
            // A null preset shows the box unticked and leaves the editors holding whatever they
            // last showed.
            m_activeBox.setSelected(orderDefault != null && orderDefault.isActive());
            for (OrderDefaultsEditor editor : m_editors) {
                if (orderDefault != null) {
                    editor.loadSettings(orderDefault);
                }
            }
        } finally {
            // The finally resets the flag even if an editor throws, so later user edits are not
            // mistaken for reload events.
            m_updating = false;
        }
        // Outside the finally, so if loading throws, the dirty mark stays as it was.
        m_dirty = false;
    }

    @Override
    protected void loadSettings() {
        reload(m_orderDefault);
    }

    @Override
    public void apply(boolean all) throws ConfigurationException {
        // Writes this page's preset whatever the all flag says.
        applyEditors();
    }

    @Override
    public void destroy() {
        // Clears only the registration this page owns, so destroying an older page does not detach
        // a newer one.
        if (SERVICES.m_page == this) {
            SERVICES.m_page = null;
        }
    }

    private void applyEditors() {
        // Without a preset there is nothing to write, and the pending state stays as it was.
        if (m_orderDefault == null) {
            return;
        }
        // The active flag is written first, then each editor in order; pending is cleared only
        // after every editor has returned.
        m_orderDefault.setActive(m_activeBox.isSelected());
        for (OrderDefaultsEditor editor : m_editors) {
            editor.applySettings(m_orderDefault);
        }
        SERVICES.m_pending = false;
    }

    private List<String> changedSections() {
        List<String> changed = new ArrayList<>();
        for (OrderDefaultsEditor editor : m_editors) {
            if (m_orderDefault != null && editor.isChanged(m_orderDefault)) {
                // The editor's simple class name stands for the section, for example SizeSection.
                changed.add(editor.getClass().getSimpleName());
            }
        }
        return changed;
    }

    /**
     * Both accessors return the same shared object; the names only say what the caller uses it
     * for.
     */
    static ConfigServices session() {
        return SERVICES;
    }

    static ConfigServices statusService() {
        return SERVICES;
    }

    /**
     * Apply is refused when there is no preset or the preset is locked.
     */
    static boolean isApplyBlocked(OrderDefaultPanel panel) {
        return panel.m_orderDefault == null || panel.m_orderDefault.isLocked();
    }

    static boolean isUpdating(OrderDefaultPanel panel) {
        return panel.m_updating;
    }

    static void setDirty(OrderDefaultPanel panel, boolean dirty) {
        panel.m_dirty = dirty;
    }

    static void setFlag(OrderDefaultPanel panel, boolean flag) {
        // Ticking the box fires its item listener as a user click would; outside reload,
        // isUpdating is false at that moment.
        panel.m_activeBox.setSelected(flag);
    }

    static OrderDefault currentSelection(OrderDefaultPanel panel) {
        return panel.m_orderDefault;
    }

    static JButton statusButton(OrderDefaultPanel panel) {
        return panel.m_statusButton;
    }

    /** Asks the question; once the user agrees, the task runs on the event thread. */
    static void confirmAndRun(OrderDefaultPanel panel, ColumnTag question, ResultCallback<Void> task) {
        // A declined question does nothing. An accepted task is queued rather than run, so it
        // starts after the current event has finished.
        if (AppUtils.confirm(panel, question.getText())) {
            SwingUtilities.invokeLater(new TaskRunner(panel, task));
        }
    }

    /**
     * The configuration dialog's services as the page's listeners reach them: the order-config
     * controller (its pending state and its editor, which applies the shown page), the plugin tree's
     * selected node, and the status of the page's sections.
     */
    static final class ConfigServices {
        /**
         * The page the services act on; null before any page is built and after that page is
         * destroyed.
         */
        private OrderDefaultPanel m_page;
        /**
         * Set from outside and cleared by applyEditors after every editor has written its values.
         */
        private boolean m_pending;
        /**
         * Whatever select last stored; null until then.
         */
        private PluginNode m_pluginNode;

        /**
         * Each navigation accessor returns this same object, so chains such as
         * orderConfig().controller().state() all reach these fields.
         */
        ConfigServices orderConfig() {
            return this;
        }

        ConfigServices controller() {
            return this;
        }

        ConfigServices state() {
            return this;
        }

        ConfigServices editor() {
            return this;
        }

        ConfigServices pluginConfig() {
            return this;
        }

        ConfigServices tree() {
            return this;
        }

        ConfigServices selection() {
            return this;
        }

        void setPending(boolean pending) {
            m_pending = pending;
        }

        boolean isPending() {
            return m_pending;
        }

        /**
         * Applies the registered page, which is not necessarily the page the caller holds; with no
         * page registered it does nothing.
         */
        void applyChanges() {
            if (m_page != null) {
                m_page.applyEditors();
            }
        }

        PluginNode pluginNode() {
            return m_pluginNode;
        }

        void select(PluginNode node) {
            m_pluginNode = node;
        }

        /** Answers with the sections of the shown page whose values differ from the preset. */
        void requestStatus(Consumer<StatusEvent> callback) {
            // With no page the answer is an empty list. The callback always runs at once, with a
            // status of true and a message such as "2 changed sections".
            List<String> changed = m_page == null ? new ArrayList<>() : m_page.changedSections();
            callback.accept(new StatusEvent(true, changed.size() + " changed sections", changed));
        }
    }
}
