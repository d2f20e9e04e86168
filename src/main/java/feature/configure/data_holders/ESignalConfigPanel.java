/*
 * Lays out a data feed settings page as five titled sections stacked vertically, filling the
 * connection and status rows from an ESignalSettings. Each Section holds a refresher that copies
 * the current settings into its fields; the data, news and throttling sections refresh nothing.
 * Section titles and the first refresh are left to tasks queued on the event thread. Those tasks
 * are handed the panel and can reach the sections through the static accessors.
 */
package feature.configure.data_holders;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import rallero.ESignalSettings;

import trader.common.tag.ColumnTag;
import trader.common.tag.TagConstants;

/**
 * The eSignal data feed page of the configuration: the connection (host, port, user), the data,
 * the throttling and the connection status sections.
 */
public class ESignalConfigPanel extends JPanel {
    private static int s_primaryFlow;
    private static int s_fallbackFlow;

    /** One titled section of the page. */
    public static class Section extends JPanel {
        /**
         * Run on each refresh, so a section can re-read its part of the settings without knowing
         * what that part is.
         */
        private final Runnable m_refresher;

        Section(Runnable refresher) {
            super(new GridBagLayout());
            m_refresher = refresher;
        }

        public void refresh() {
            m_refresher.run();
        }

        /**
         * Refreshes, then lays out and repaints again, for refreshed values that change the
         * section's size.
         */
        public void update() {
            refresh();
            revalidate();
            repaint();
        }

        void addRow(String label, JComponent field) {
            GridBagConstraints c = new GridBagConstraints();
            // Each row adds a label and a field, so two components make one row: the third row
            // finds four components and goes to gridy 2.
            c.gridy = getComponentCount() / 2;
            c.anchor = GridBagConstraints.WEST;
            c.insets = new Insets(2, 4, 2, 4);
            add(new JLabel(label), c);
            c.gridx = 1;
            // The field goes in column 1 and takes all spare width; the label, added first, keeps
            // its preferred width at the left.
            c.fill = GridBagConstraints.HORIZONTAL;
            c.weightx = 1;
            add(field, c);
        }
    }

    private final ESignalSettings m_settings;
    private final JCheckBox m_enabled = new JCheckBox();
    private final JTextField m_host = new JTextField(20);
    private final JTextField m_port = new JTextField(6);
    private final JTextField m_userName = new JTextField(20);
    private final JPasswordField m_password = new JPasswordField(20);
    private final ESignalThrottlingField m_throttling = new ESignalThrottlingField();
    private final JLabel m_status = new JLabel();
    /**
     * Only the connection and status sections read settings when refreshed.
     */
    private final Section m_connectionSection = new Section(this::readConnection);
    private final Section m_dataSection = new Section(() -> { });
    private final Section m_throttlingSection = new Section(() -> { });
    private final Section m_newsSection = new Section(() -> { });
    private final Section m_statusSection = new Section(this::readStatus);

    public ESignalConfigPanel(ESignalSettings settings) {
        m_settings = settings;
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        m_connectionSection.addRow("Enabled", m_enabled);
        m_connectionSection.addRow("Host", m_host);
        m_connectionSection.addRow("Port", m_port);
        m_connectionSection.addRow("User name", m_userName);
        m_connectionSection.addRow("Password", m_password);
        m_throttlingSection.addRow("Requests per second", m_throttling);
        m_statusSection.addRow("Status", m_status);
        add(m_connectionSection);
        add(m_dataSection);
        add(m_newsSection);
        // Added in this order, so the news section is shown above the throttling section.
        add(m_throttlingSection);
        add(m_statusSection);
        // Deferred with invokeLater, so these tasks run on the event thread after the constructor
        // returns, in the order they are queued.
        SwingUtilities.invokeLater(new ConnectionTitleTask(this));
        SwingUtilities.invokeLater(new DataTitleTask(this));
        SwingUtilities.invokeLater(new ThrottlingTitleTask(this));
        SwingUtilities.invokeLater(new SettingsRefreshTask(this));
    }

    static int primaryFlow() {
        return s_primaryFlow;
    }

    static int fallbackFlow() {
        return s_fallbackFlow;
    }

    static void setSectionTitle(Section section, ColumnTag title) {
        // Sets a titled border from the tag's text, replacing any border the section had.
        section.setBorder(BorderFactory.createTitledBorder(title.getText()));
    }

    /**
     * Package-level access to each section, for code in this package such as the queued tasks.
     */
    static Section getConnectionSection(ESignalConfigPanel panel) {
        return panel.m_connectionSection;
    }

    static Section getDataSection(ESignalConfigPanel panel) {
        return panel.m_dataSection;
    }

    static Section getThrottlingSection(ESignalConfigPanel panel) {
        return panel.m_throttlingSection;
    }

    static Section getNewsSection(ESignalConfigPanel panel) {
        return panel.m_newsSection;
    }

    static Section getStatusSection(ESignalConfigPanel panel) {
        return panel.m_statusSection;
    }

    public boolean isESignalEnabled() {
        return m_settings.isEnabled();
    }

    public ESignalSettings getSettings() {
        return m_settings;
    }

    /**
     * Copies each setting into its field as text; the port becomes its decimal string.
     */
    private void readConnection() {
        m_enabled.setSelected(m_settings.isEnabled());
        m_host.setText(String.valueOf(m_settings.getHost()));
        m_port.setText(String.valueOf(m_settings.getPort()));
        m_userName.setText(String.valueOf(m_settings.getUserName()));
        m_password.setText(String.valueOf(m_settings.getPassword()));
    }

    private void readStatus() {
        // Empty while the feed is disabled; otherwise the connection tag's text, a colon and the
        // host.
        m_status.setText(m_settings.isEnabled() ? TagConstants.CONNECTION_SECTION.getText() + ": " + m_settings.getHost() : "");
    }
}
