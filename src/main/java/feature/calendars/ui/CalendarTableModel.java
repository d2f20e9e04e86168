/*
 * Requests one kind of event from the server, then rebuilds its rows from the matching reply.
 * request registers the model as the reply handler on the connection, moving the registration when
 * the connection changes, and records a fresh request id and the wanted types. handle drops
 * replies to any other id. It then moves to the Swing event thread, where it clears the rows,
 * parses each event field, keeps entries of a wanted type, sorts them by start and notifies
 * listeners. Only the latest request counts, so an answer to an earlier request is ignored.
 */
package feature.calendars.ui;

import java.awt.Component;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.JTable;
import javax.swing.SwingUtilities;

import feature.calendars.content.CalendarPeriod;
import feature.calendars.content.data.CorporateAction;
import feature.calendars.content.data.DateTimeType;
import feature.calendars.content.data.DateValue;
import feature.calendars.content.data.DividendInfo;
import feature.calendars.content.data.EventDetails;
import feature.calendars.content.data.EventStatus;
import feature.calendars.content.data.IpoInfo;
import feature.calendars.content.data.PeriodInfo;
import feature.calendars.content.data.PriceValue;
import feature.calendars.content.data.SponsorInfo;
import jclient.Contract;
import jclient.MarketData;
import jconnection.Connection;
import jconnection.MessageHandler;
import jfix.FixMessage;
import jfix.FixTags;
import jtable.basic.CellRendererContext;
import jtable.basic.ColumnList;
import jtable.basic.IColumn;
import veldaren.wintab.grid.WintabViewMode;

/**
 * The rows of a calendar over its columns. It asks the trading server for the events of a kind
 * (35=CE, 262 request id, 6102 event type) and fills its rows from the answer (35=CD, one
 * 6101=type;conid;symbol;yyyyMMdd;HH:mm;name;key=value,... field an event), in start order.
 */
public class CalendarTableModel<T extends CalendarEntry> extends CellRendererContext<T> implements MessageHandler {

    public static final String EVENTS_REQUEST = "CE";
    public static final String EVENTS_DATA = "CD";
    static final int REQ_ID = 262;
    static final int EVENT = 6101;
    static final int EVENT_TYPE = 6102;

    /**
     * Shared by all models, so ids stay distinct across models in the process; the first id issued
     * is 7001.
     */
    private static final AtomicInteger s_nextId = new AtomicInteger(7000);

    private final CalendarPeriod m_period;
    private final WintabViewMode m_viewMode;
    /**
     * Copy-on-write, so the loop in handle is not disturbed if a listener is added while it runs.
     */
    private final List<Runnable> m_listeners = new CopyOnWriteArrayList<>();
    /**
     * Volatile because handle, which may run on another thread than request, reads it. -1 means
     * nothing has been requested yet.
     */
    private volatile int m_requestId = -1;
    /**
     * Null means every type is wanted; it is rewritten on each request.
     */
    private volatile List<String> m_types;
    private Connection m_connection;

    public CalendarTableModel(ColumnList columns, CalendarPeriod period, WintabViewMode viewMode) {
        super(columns);
        m_period = period;
        m_viewMode = viewMode;
    }

    public CalendarPeriod getPeriod() {
        return m_period;
    }

    public WintabViewMode getViewMode() {
        return m_viewMode;
    }

    public ColumnList getDefinitions() {
        return getColumns();
    }

    public T getEntry(int row, int column) {
        // Out-of-range rows, including -1, give null rather than an exception.
        return row >= 0 && row < getRowCount() ? getRowObject(row) : null;
    }

    public void addEntry(T entry) {
        // Links the row to this model before handing it to the base class's addRow.
        entry.setTable(this);
        addRow(entry);
    }

    /** Lets the column of the cell style the renderer for the row. */
    public void prepareCell(JTable table, Component component, int row, int column, boolean selected, boolean focused) {
        // When no column is found, the renderer is left as it was.
        IColumn c = getColumn(column, row);
        if (c != null) {
            c.prepareRenderer(this, getEntry(row, column), component, selected, focused);
        }
    }

    public void sortRows() {
        List<T> rows = new ArrayList<>(getRows());
        // List.sort is stable, so rows with equal starts keep their parse order, and rows without
        // a start go last.
        rows.sort(Comparator.comparing(CalendarEntry::getStartDate, Comparator.nullsLast(Comparator.naturalOrder())));
        // The rows are re-added in order after the clear, then one data-changed event tells the
        // table that every row may have moved.
        clearRows();
        for (T row : rows) {
            addRow(row);
        }
        fireTableDataChanged();
    }

    public void addListener(Runnable listener) {
        m_listeners.add(listener);
    }

    /** Asks the server for the events of the type (IPO, SPO, DIV, SPLIT, ECON, or several joined by commas; null for all). */
    public void request(Connection connection, String eventType) {
        // Compared by reference: a second request on the same connection keeps the single
        // registration and adds no second handler.
        if (m_connection != connection) {
            if (m_connection != null) {
                // The old connection stops delivering replies to this model before the new one
                // takes over.
                m_connection.removeHandler(this);
            }
            m_connection = connection;
            connection.addHandler(EVENTS_DATA, this);
        }
        // A new id on every call, even on the same connection, so replies to older requests fail
        // the check in handle.
        m_requestId = s_nextId.incrementAndGet();
        // Example: "DIV,SPLIT" becomes [DIV, SPLIT], and "IPO" becomes [IPO].
        m_types = eventType == null ? null : java.util.Arrays.asList(eventType.split(","));
        FixMessage message = new FixMessage().put(FixTags.MSG_TYPE, EVENTS_REQUEST).put(REQ_ID, m_requestId);
        // With several types, or with null, the request carries no type tag, and handle filters
        // the reply against m_types instead.
        if (eventType != null && m_types.size() == 1) {
            message.put(EVENT_TYPE, eventType);
        }
        connection.send(message);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void handle(FixMessage message) {
        // A reply without a request id reads as -2, which differs from the initial -1 and from ids
        // issued from 7001 upward.
        if (message.getInt(REQ_ID, -2) != m_requestId) {
            return;
        }
        // Row changes run on the Swing event thread, where Swing table models must be changed; the
        // task captures the message.
        SwingUtilities.invokeLater(() -> {
            // Each matching reply replaces all rows, and nothing is merged with earlier results.
            clearRows();
            for (String event : message.getFields(EVENT)) {
                CalendarEntry entry = parseEntry(event);
                // Events that fail to parse are skipped silently; the type test is exact and
                // case-sensitive.
                if (entry != null && (m_types == null || m_types.contains(entry.getType()))) {
                    addEntry((T) entry);
                }
            }
            // Sorting after all rows are added means the table sees them in start order, and
            // listeners run only after that.
            sortRows();
            for (Runnable listener : m_listeners) {
                listener.run();
            }
        });
    }

    /**
     * Stops replies from the current connection and drops listeners; the rows stay as they are.
     */
    public void destroy() {
        if (m_connection != null) {
            m_connection.removeHandler(this);
        }
        m_listeners.clear();
    }

    /** An entry from "type;conid;symbol;yyyyMMdd;HH:mm;name;key=value,..."; null when unreadable. */
    static CalendarEntry parseEntry(String text) {
        // The -1 limit keeps trailing empty fields, so an empty time or extras slot at the end
        // still counts toward the length check.
        String[] p = text.split(";", -1);
        if (p.length < 6) {
            return null;
        }
        try {
            Map<String, String> extra = new HashMap<>();
            // Pairs without '=' or with '=' first are skipped, keys and values are trimmed, and a
            // later duplicate key replaces an earlier one. Example: "low=10, high=12" maps low to
            // 10 and high to 12.
            if (p.length > 6 && !p[6].isEmpty()) {
                for (String pair : p[6].split(",")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) {
                        extra.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
                    }
                }
            }
            String type = p[0].trim();
            // An empty contract id becomes 0. A non-numeric id throws NumberFormatException, which
            // the catch below turns into dropping the whole event.
            int conid = p[1].isEmpty() ? 0 : Integer.parseInt(p[1].trim());
            // Economic events get an index contract and every other type a stock, both in USD,
            // with the name field as the last constructor argument.
            MarketData contract = new MarketData(new Contract(conid, p[2], "ECON".equals(type) ? "IND" : "STK", "", "USD", p[5]));
            Date day = date(p[3]);
            // No day means DNS whatever the time field holds; a day with an empty time is TNS.
            DateTimeType timeType = day == null ? DateTimeType.DNS : p[4].isEmpty() ? DateTimeType.TNS : DateTimeType.EXACT;
            // Day and time are parsed together in the default time zone. For TNS the start is the
            // day at midnight, as date parsed it.
            Date start = day == null || p[4].isEmpty() ? day : new SimpleDateFormat("yyyyMMdd HH:mm").parse(p[3] + " " + p[4]);
            CalendarEntry entry = new CalendarEntry(type, contract, start, timeType);
            entry.setName(p[5]);
            // Only the exact text false makes the event unconfirmed.
            EventStatus status = "false".equals(extra.get("confirmed")) ? EventStatus.UNCONFIRMED : EventStatus.CONFIRMED;
            IpoInfo ipo = null;
            if ("IPO".equals(type)) {
                // An IPO row always gets an IpoInfo, even with no terms at all.
                ipo = new IpoInfo(price(extra.get("low")), price(extra.get("high")), (long) number(extra.get("shares")),
                    number(extra.get("size")), extra.get("exchange"), extra.get("description"),
                    extra.containsKey("underwriter") ? new SponsorInfo(extra.get("underwriter")) : null,
                    new DateValue(date(extra.get("filed"))), extra.get("note"));
            }
            // Every parsed row gets event details, and their name repeats the row name.
            entry.setEventDetails(new EventDetails(p[5], status, ipo));
            if ("DIV".equals(type) || "SPLIT".equals(type)) {
                double[] ratio = null;
                if (extra.containsKey("ratio")) {
                    // Example: ratio=2:1 gives {2.0, 1.0}. A value without a colon throws
                    // ArrayIndexOutOfBoundsException, which is caught below, and the event is
                    // dropped.
                    String[] r = extra.get("ratio").split(":");
                    ratio = new double[] { Double.parseDouble(r[0]), Double.parseDouble(r[1]) };
                }
                // The action's date is the row's day; the ex-distribution date comes from exdist
                // and may be null inside its DateValue.
                entry.setCorporateAction(new CorporateAction(new DateValue(day),
                    new DividendInfo(new DateValue(date(extra.get("exdist"))), ratio)));
            }
            if ("ECON".equals(type)) {
                // Missing or empty figures become NaN through number.
                entry.setFigures(extra.get("unit"), number(extra.get("actual")), number(extra.get("forecast")),
                    number(extra.get("prior")), number(extra.get("change")));
                String period = extra.get("period");
                if (period != null) {
                    String[] names = period.split("/");
                    // Example: "November/Nov" gives the long name November and the short name Nov,
                    // while "Q3" gives Q3 for both.
                    entry.setPeriodInfo(new PeriodInfo(new PeriodInfo.Period(names[0], names.length > 1 ? names[1] : names[0])));
                }
                entry.setSponsors(sponsor(extra.get("sponsor")), sponsor(extra.get("cosponsor")));
                // A missing source is stored as empty by setSourceCode.
                entry.setSourceCode(extra.get("source"));
            }
            return entry;
        } catch (ParseException | RuntimeException e) {
            return null;
        }
    }

    private static SponsorInfo sponsor(String name) {
        return name == null ? null : new SponsorInfo(name);
    }

    private static PriceValue price(String text) {
        // A present but unparsable price throws and drops the event. An empty string also throws
        // here, while number treats it as missing.
        return text == null ? null : new PriceValue(Double.parseDouble(text));
    }

    private static double number(String text) {
        // Absent and empty text both give NaN, the missing-figure marker.
        return text == null || text.isEmpty() ? Double.NaN : Double.parseDouble(text);
    }

    private static Date date(String text) throws ParseException {
        // Uses a new SimpleDateFormat on each call. Blank text gives null, and text with extra
        // characters after yyyyMMdd still parses, because DateFormat.parse reads only the leading
        // part it needs.
        return text == null || text.trim().isEmpty() ? null : new SimpleDateFormat("yyyyMMdd").parse(text.trim());
    }
}
