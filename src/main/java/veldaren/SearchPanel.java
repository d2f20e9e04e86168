/*
 * Keeps its own copy of the dialog's keys and lists only those whose label contains the typed
 * text. setDetails replaces the copy and filters again. Every edit of the field also filters
 * again, through the three document listener methods, which all call filter.
 */
package veldaren;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/** The market data choice dialog's list of markets, filtered by the text typed above it. */
class SearchPanel extends JPanel implements DocumentListener {
    private static final int VISIBLE_ROWS = 8;
    private final JTextField m_field = new JTextField();
    private final DefaultListModel<RecordKey> m_model = new DefaultListModel<>();
    private final JList<RecordKey> m_list = new JList<>(m_model);
    private List<RecordKey> m_details = new ArrayList<>();

    /**
     * The list draws its rows with the dialog's shared renderer, and the panel listens to the
     * field's document so each keystroke rebuilds the list.
     */
    SearchPanel(Object unused) {
        super(new BorderLayout(0, 5));
        setOpaque(false);
        m_list.setCellRenderer(MarketDataChoiceDialog.getSharedHelper());
        m_list.setVisibleRowCount(VISIBLE_ROWS);
        m_field.getDocument().addDocumentListener(this);
        add(m_field, BorderLayout.NORTH);
        add(new JScrollPane(m_list), BorderLayout.CENTER);
    }

    static void setDetails(SearchPanel panel, List<RecordKey> details) {
        // Copies the list, so later changes to the caller's list don't reach the panel until
        // setDetails runs again.
        panel.m_details = new ArrayList<>(details);
        panel.filter();
    }

    private void filter() {
        // The text is trimmed and lower-cased in the root locale, so "  Nys" matches the label
        // "NYSE"; blank text matches every key, since every string contains "".
        String text = m_field.getText().trim().toLowerCase(Locale.ROOT);
        // The model is rebuilt from scratch each time and keeps the order of the details list.
        m_model.clear();
        for (RecordKey key : m_details) {
            if (String.valueOf(key.getLabel()).toLowerCase(Locale.ROOT).contains(text)) {
                m_model.addElement(key);
            }
        }
    }

    @Override
    public void insertUpdate(DocumentEvent e) {
        filter();
    }

    @Override
    public void removeUpdate(DocumentEvent e) {
        filter();
    }

    @Override
    public void changedUpdate(DocumentEvent e) {
        filter();
    }
}
