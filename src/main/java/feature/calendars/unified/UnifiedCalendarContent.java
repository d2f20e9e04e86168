/*
 * Builds the unified calendar window's tab: a calendar view of economic events loaded from the
 * trading server, and a sidecar window beside the frame with the selected row's details. Selecting
 * a row turns its entry into a CalendarEvent and builds a fresh events panel for it. The panel's
 * fields come from the meta provider made here, whose keys match the message keys that
 * CalendarEvent.of fills in.
 */
package feature.calendars.unified;

import java.awt.Color;
import java.awt.Window;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.Collections;

import belvalio.AbstractContent;
import feature.calendars.columns.EconomicsNameColumn;
import feature.calendars.columns.EconomicsPeriodColumn;
import feature.calendars.columns.EconomicsPriorChangeColumn;
import feature.calendars.columns.EconomicsPriorColumn;
import feature.calendars.columns.EventStartDateTimeColumn;
import feature.calendars.columns.SponsorColumn;
import feature.calendars.content.CalendarPeriod;
import feature.calendars.shared.meta.MetaDefinition;
import feature.calendars.shared.meta.MetaField;
import feature.calendars.shared.meta.MetaProvider;
import feature.calendars.ui.CalendarEntry;
import feature.calendars.ui.CalendarTableModel;
import feature.calendars.ui.CalendarView;
import feature.calendars.unified.ui.CalendarEventsPanel;
import feature.font.FontType;
import ji18n.Language;
import jtable.basic.ColumnList;
import trader.tab.TabbedFrame;
import trader.tab.TabPlacement;
import veldaren.sidecar.SidecarWindow;
import veldaren.wintab.grid.WintabViewMode;

/**
 * The saved content of the unified calendar window: the economic releases of the coming days.
 */
public class UnifiedCalendarContent extends AbstractContent {

    private static final Color SIDECAR_BACKGROUND = new Color(0x2A2A2A);
    /**
     * Pairs of message key and language key. The message key must equal the one CalendarEvent.of
     * writes, or the panel finds no value for that field.
     */
    private static final String[][] ECONOMIC_FIELDS = {{"time", "Time"}, {"period", "Period"}, {"actual", "Actual"},
        {"forecast", "Forecast"}, {"prior", "Prior"}, {"change", "Prior_Change"}, {"sponsor", "Sponsor"}, {"cosponsor", "Co_Sponsor"}};

    /**
     * Transient, so these components are not saved with the content; they exist only after
     * addComponents and showEvent have run.
     */
    private transient CalendarView m_view;
    private transient SidecarWindow m_sidecar;
    private transient CalendarEventsPanel m_eventsPanel;

    public static CalendarTableModel<CalendarEntry> createModel() {
        ColumnList columns = new ColumnList();
        columns.add(new EventStartDateTimeColumn());
        columns.add(new EconomicsNameColumn(200));
        columns.add(new EconomicsPeriodColumn());
        columns.add(new EconomicsPriorColumn(70));
        columns.add(new EconomicsPriorChangeColumn(70));
        columns.add(new SponsorColumn(150));
        // Columns show in the order they are added; the model covers a week in normal view mode.
        return new CalendarTableModel<>(columns, CalendarPeriod.WEEK, WintabViewMode.NORMAL);
    }

    public CalendarView getView() {
        return m_view;
    }

    public CalendarEventsPanel getEventsPanel() {
        return m_eventsPanel;
    }

    /** The fields of the economic releases, in the order the events panel lists them. */
    public static MetaProvider createMetaProvider() {
        MetaDefinition economics = new MetaDefinition(CalendarEvent.ECONOMIC_EVENTS);
        for (String[] field : ECONOMIC_FIELDS) {
            // The message key serves for both of the first two arguments, and the label is
            // translated each time a provider is built.
            economics.getFields().add(new MetaField(field[0], field[0], Language.get(field[1]), "text", "", "", false));
        }
        MetaProvider provider = new MetaProvider();
        provider.getDefinitions().add(economics);
        return provider;
    }

    @Override
    public void addComponents(int tabIndex, TabbedFrame frame) {
        m_view = new CalendarView(createModel());
        m_view.setName("Calendar");
        frame.addComponent(m_view, TabPlacement.DEFAULT);
        // Requests economic events; without a connected session nothing is requested.
        m_view.load("ECON");
        m_view.getTable().getSelectionModel().addListSelectionListener(e -> {
            int row = m_view.getTable().getSelectedRow();
            if (!e.getValueIsAdjusting() && row >= 0) {
                // The selected view row is converted to a model row, so that sorting or filtering
                // the table does not show the wrong entry.
                showEvent(frame, m_view.getModel().getEntry(m_view.getTable().convertRowIndexToModel(row), -1));
            }
        });
    }

    /** Shows the release in the sidecar that rides along the calendar window's right edge. */
    void showEvent(Window owner, CalendarEntry entry) {
        // A missing entry, or one without a start date, shows nothing and leaves any open sidecar
        // as it is.
        CalendarEvent event = entry == null ? null : CalendarEvent.of(entry);
        if (event == null) {
            return;
        }
        // The sidecar and its move and resize listener are created once; creating them on every
        // selection would add another listener each time.
        if (m_sidecar == null) {
            m_sidecar = new SidecarWindow(owner);
            owner.addComponentListener(new ComponentAdapter() {
                @Override
                public void componentMoved(ComponentEvent e) {
                    placeSidecar(owner);
                }

                @Override
                public void componentResized(ComponentEvent e) {
                    placeSidecar(owner);
                }
            });
        }
        // A new panel replaces the previous one on every selection. removeAll before add keeps
        // only one panel, and pack sizes the sidecar to it.
        m_eventsPanel = new CalendarEventsPanel(createMetaProvider(), FontType.UNIFIED_CALENDAR.font(), Collections.singletonList(event));
        m_eventsPanel.setBackground(SIDECAR_BACKGROUND);
        m_sidecar.getContentPane().removeAll();
        m_sidecar.getContentPane().add(m_eventsPanel);
        m_sidecar.pack();
        placeSidecar(owner);
        m_sidecar.setVisible(true);
    }

    private void placeSidecar(Window owner) {
        // Places the sidecar's top-left corner at the owner's top-right corner: an owner at x 100,
        // y 50 that is 800 wide puts it at 900, 50.
        m_sidecar.setLocation(owner.getX() + owner.getWidth(), owner.getY());
    }
}
