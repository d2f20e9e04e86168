/*
 * Wraps a calendar table in a scroll pane and ties it to its model: the model styles every cell as
 * it renders, and each model change repaints the table and schedules a column fit. Events are
 * requested only through a connected session of the current client.
 */
package feature.calendars.ui;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellRenderer;

import jclient.ClientSession;
import jconnection.Connection;

/**
 * A calendar window's page: the calendar table of a model, whose columns render and style their
 * cells, filled with the events of a kind that the trading server sends.
 */
public class CalendarView extends JPanel {

    private final CalendarTableModel<CalendarEntry> m_model;
    private final CalendarTable<CalendarEntry> m_table;

    public CalendarView(CalendarTableModel<CalendarEntry> model) {
        super(new BorderLayout());
        m_model = model;
        // The anonymous subclass lets the model adjust each rendered cell; the view column is
        // converted to the model's index so that moved columns still get their own styling.
        m_table = new CalendarTable<>(null, model, null, null, null) {
            @Override
            public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
                Component component = super.prepareRenderer(renderer, row, column);
                m_model.prepareCell(this, component, row, convertColumnIndexToModel(column), isRowSelected(row), false);
                return component;
            }
        };
        // Keeps the table from rebuilding its columns from the model whenever the model's
        // structure changes.
        m_table.setAutoCreateColumnsFromModel(false);
        m_table.setFillsViewportHeight(true);
        add(new JScrollPane(m_table), BorderLayout.CENTER);
        // invokeLater runs the repaint and the fit on the Swing event thread, whatever thread the
        // model notifies from.
        model.addListener(() -> SwingUtilities.invokeLater(() -> {
            m_table.repaint();
            CalendarTable.scheduleFit(m_table);
        }));
    }

    public CalendarTable<CalendarEntry> getTable() {
        return m_table;
    }

    public CalendarTableModel<CalendarEntry> getModel() {
        return m_model;
    }

    /** Asks the session's trading server for the events; nothing happens while offline. */
    public void load(String eventType) {
        ClientSession session = ClientSession.instance();
        Connection connection = session == null ? null : session.getConnection();
        if (connection != null && connection.isConnected()) {
            m_model.request(connection, eventType);
        }
    }
}
