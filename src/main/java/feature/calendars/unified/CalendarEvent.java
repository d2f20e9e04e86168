/*
 * Holds one event's message catalog, display name, optional contract, status text and contract
 * source. It also builds such an event from an economic calendar row. The factory turns the row's
 * date, figures and sponsors into named message values, with numbers in US grouping and up to two
 * decimals, so the events panel only has to look values up by key.
 */
package feature.calendars.unified;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Calendar;
import java.util.Locale;

import feature.calendars.content.data.DateTimeType;
import feature.calendars.content.data.EventStatus;
import feature.calendars.content.data.SponsorInfo;
import feature.calendars.shared.lib.EventDate;
import feature.calendars.shared.messages.MessageCatalog;
import feature.calendars.ui.CalendarEntry;

/**
 * An event of the unified calendar: its messages, the contract it concerns, its status and where
 * its information comes from.
 */
public class CalendarEvent {

    /** The contract of an event: its symbol and company. */
    public static class EventContract {
        private final String m_symbol;
        private final String m_companyName;

        public EventContract(String symbol, String companyName) {
            m_symbol = symbol;
            m_companyName = companyName;
        }

        public String getSymbol() {
            return m_symbol;
        }

        public String getCompanyName() {
            return m_companyName;
        }
    }

    private final MessageCatalog m_messages;
    private final String m_displayName;
    private final EventContract m_contract;
    private final String m_status;
    private final EventContractSource m_source;
    private final String m_sourceName;

    public CalendarEvent(MessageCatalog messages, String displayName, EventContract contract, String status,
                         EventContractSource source, String sourceName) {
        m_messages = messages;
        m_displayName = displayName;
        m_contract = contract;
        m_status = status;
        m_source = source;
        m_sourceName = sourceName;
    }

    public MessageCatalog getMessages() {
        return m_messages;
    }

    public String getDisplayName() {
        return m_displayName;
    }

    public EventContract getContract() {
        return m_contract;
    }

    /**
     * True only when there is a contract with a non-null, non-empty symbol; an empty string counts
     * as no symbol.
     */
    public boolean hasSymbol() {
        return m_contract != null && m_contract.getSymbol() != null && !m_contract.getSymbol().isEmpty();
    }

    public String getSymbol() {
        // Returns null, never an empty string, when hasSymbol is false.
        return hasSymbol() ? m_contract.getSymbol() : null;
    }

    public String getStatus() {
        return m_status;
    }

    public EventContractSource getSource() {
        return m_source;
    }

    public String getSourceName() {
        return m_sourceName;
    }

    /** The calendar code of the economic releases. */
    public static final String ECONOMIC_EVENTS = "economic_events";

    /**
     * The event of an economic release row, given by its news source: its values are the texts the
     * events panel shows (time, period, actual, forecast, prior, prior change, sponsors); null when
     * the row has no date.
     */
    public static CalendarEvent of(CalendarEntry entry) {
        // A row without a start date yields no event at all, and callers must handle the null.
        if (entry.getStartDate() == null) {
            return null;
        }
        // Calendar.getInstance uses the default time zone and locale, so the hour and minute below
        // are local.
        Calendar day = Calendar.getInstance();
        day.setTime(entry.getStartDate());
        // The sponsor's name becomes the event's source name; a row without a sponsor gets an
        // empty name rather than null.
        String sponsor = entry.getSponsor() == null ? "" : entry.getSponsor().getName();
        // The catalog is keyed by the economic calendar code, the row's source code and its day.
        // The keys put below are the field ids the unified calendar's meta provider declares.
        MessageCatalog messages = new MessageCatalog(ECONOMIC_EVENTS, entry.getSourceCode(), new EventDate(day));
        if (entry.getTimeType() == DateTimeType.EXACT) {
            // Only rows with an exact time get a time value, in 24-hour HH:mm; a release at half
            // past eight in the evening gives 20:30.
            messages.putValue("time", String.format(Locale.US, "%02d:%02d", day.get(Calendar.HOUR_OF_DAY), day.get(Calendar.MINUTE)));
        }
        if (entry.getPeriodInfo() != null) {
            messages.putValue("period", entry.getPeriodInfo().getActualPeriod().getLongName());
        }
        // Each figure carries the row's unit. Figures that are NaN are left out, so the panel
        // shows nothing for them.
        putFigure(messages, "actual", entry.getActual(), entry.getUnit());
        putFigure(messages, "forecast", entry.getForecast(), entry.getUnit());
        putFigure(messages, "prior", entry.getPriorValue(), entry.getUnit());
        putFigure(messages, "change", entry.getPriorChange(), entry.getUnit());
        putSponsor(messages, "sponsor", entry.getSponsor());
        putSponsor(messages, "cosponsor", entry.getCoSponsor());
        EventStatus status = entry.getEventDetails() == null ? null : entry.getEventDetails().getStatus();
        // NOT_APPLICABLE and a missing status both give no status text. Any other constant keeps
        // its first letter and lowercases the rest of its name.
        String statusText = status == null || status == EventStatus.NOT_APPLICABLE ? null
            : status.name().charAt(0) + status.name().substring(1).toLowerCase(Locale.US);
        // Economic rows carry no contract, so the source is UNDEFINED and hasSymbol is false.
        return new CalendarEvent(messages, entry.getName(), null, statusText, EventContractSource.UNDEFINED, sponsor);
    }

    private static void putFigure(MessageCatalog messages, String key, double value, String unit) {
        if (!Double.isNaN(value)) {
            // Example: 1234.567 with unit % gives 1,234.57%, and 3.0 gives 3, since the pattern
            // drops zero decimals.
            messages.putValue(key, new DecimalFormat("#,##0.##", DecimalFormatSymbols.getInstance(Locale.US)).format(value) + unit);
        }
    }

    private static void putSponsor(MessageCatalog messages, String key, SponsorInfo sponsor) {
        if (sponsor != null) {
            messages.putValue(key, sponsor.getName());
        }
    }
}
