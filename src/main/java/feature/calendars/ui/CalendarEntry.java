/*
 * One calendar row. The type, contract, start and how much of the start is known are fixed at
 * construction; the parser fills the rest through setters, and only for the parts that fit the
 * type, so each of the other getters may return null or NaN. Figures start as NaN and the unit and
 * source start as empty strings, so formatters see a missing figure but never a null unit. The
 * table model links itself to the row in addEntry through the package-private setTable. Columns
 * read the row through the CalendarItem getters and the typed getters for corporate actions, event
 * details and periods.
 */
package feature.calendars.ui;

import java.util.Date;
import java.util.function.Consumer;

import feature.calendars.content.data.CorporateAction;
import feature.calendars.content.data.DateTimeType;
import feature.calendars.content.data.EventDetails;
import feature.calendars.content.data.PeriodInfo;
import feature.calendars.content.data.SponsorInfo;
import jclient.MarketData;
import jtable.basic.CellRendererContext;

/**
 * A row of a calendar: an event of a contract (IPO, secondary offering, dividend, split) or an
 * economic release, with its start and what the columns show of it.
 */
public class CalendarEntry implements CalendarItem {

    /**
     * Event type text such as IPO, DIV, SPLIT or ECON, trimmed by the parser; the model's type
     * filter compares it as exact, case-sensitive text.
     */
    private final String m_type;
    private final MarketData m_contract;
    private final Date m_startDate;
    /**
     * DNS and TNS change how formatDateTime shows the start. For parsed rows, DNS always comes
     * with a null start.
     */
    private final DateTimeType m_timeType;
    /**
     * Null until set, and the parser sets it only for the event types it fits.
     */
    private EventDetails m_eventDetails;
    private CorporateAction m_corporateAction;
    private PeriodInfo m_periodInfo;
    private SponsorInfo m_sponsor;
    private SponsorInfo m_coSponsor;
    private String m_name;
    private String m_unit = "";
    private String m_sourceCode = "";
    /**
     * NaN marks a missing figure. setFigures replaces actual, forecast, prior and change together,
     * and the restated figures stay NaN unless setRestated runs.
     */
    private double m_actual = Double.NaN;
    private double m_forecast = Double.NaN;
    private double m_prior = Double.NaN;
    private double m_priorChange = Double.NaN;
    private double m_restatedActual = Double.NaN;
    private double m_restatedForecast = Double.NaN;
    private double m_restatedPrior = Double.NaN;
    /**
     * A new row starts visible and collapsed.
     */
    private boolean m_hidden;
    private boolean m_collapsed = true;
    /**
     * Back-reference set by CalendarTableModel.addEntry; null for a row that was never added.
     */
    private CalendarTableModel<?> m_table;

    public CalendarEntry(String type, MarketData contract, Date startDate, DateTimeType timeType) {
        m_type = type;
        m_contract = contract;
        m_startDate = startDate;
        m_timeType = timeType;
    }

    public String getType() {
        return m_type;
    }

    public MarketData getContract() {
        return m_contract;
    }

    public Date getStartDate() {
        return m_startDate;
    }

    public DateTimeType getTimeType() {
        return m_timeType;
    }

    public EventDetails getEventDetails() {
        return m_eventDetails;
    }

    public void setEventDetails(EventDetails eventDetails) {
        m_eventDetails = eventDetails;
    }

    public CorporateAction getCorporateAction() {
        return m_corporateAction;
    }

    public void setCorporateAction(CorporateAction corporateAction) {
        m_corporateAction = corporateAction;
    }

    public PeriodInfo getPeriodInfo() {
        return m_periodInfo;
    }

    public void setPeriodInfo(PeriodInfo periodInfo) {
        m_periodInfo = periodInfo;
    }

    /** The code of the news source that gives the event. */
    public String getSourceCode() {
        return m_sourceCode;
    }

    public void setSourceCode(String sourceCode) {
        // Null is stored as empty, so getSourceCode never returns null.
        m_sourceCode = sourceCode == null ? "" : sourceCode;
    }

    public SponsorInfo getSponsor() {
        return m_sponsor;
    }

    public SponsorInfo getCoSponsor() {
        return m_coSponsor;
    }

    /**
     * Both are replaced together, so passing null for one clears it.
     */
    public void setSponsors(SponsorInfo sponsor, SponsorInfo coSponsor) {
        m_sponsor = sponsor;
        m_coSponsor = coSponsor;
    }

    @Override
    public String getName() {
        return m_name;
    }

    public void setName(String name) {
        m_name = name;
    }

    /** Sets the figures of an economic release: actual, forecast, prior and the prior's change. */
    public void setFigures(String unit, double actual, double forecast, double prior, double priorChange) {
        // A null unit becomes empty, so formatted values append nothing.
        m_unit = unit == null ? "" : unit;
        m_actual = actual;
        m_forecast = forecast;
        m_prior = prior;
        m_priorChange = priorChange;
    }

    /**
     * Leaves the first-published figures and the unit as they were.
     */
    public void setRestated(double actual, double forecast, double prior) {
        m_restatedActual = actual;
        m_restatedForecast = forecast;
        m_restatedPrior = prior;
    }

    @Override
    public double getActual() {
        return m_actual;
    }

    @Override
    public double getForecast() {
        return m_forecast;
    }

    @Override
    public double getPriorValue() {
        return m_prior;
    }

    @Override
    public double getPriorChange() {
        return m_priorChange;
    }

    @Override
    public String getUnit() {
        return m_unit;
    }

    @Override
    public double getRestatedActual() {
        return m_restatedActual;
    }

    @Override
    public double getRestatedForecast() {
        return m_restatedForecast;
    }

    @Override
    public double getRestatedPrior() {
        return m_restatedPrior;
    }

    public boolean isHidden() {
        return m_hidden;
    }

    public void setHidden(boolean hidden) {
        m_hidden = hidden;
    }

    public boolean isCollapsed() {
        return m_collapsed;
    }

    public void setCollapsed(boolean collapsed) {
        m_collapsed = collapsed;
    }

    /**
     * Null until the row is added to a model.
     */
    public CalendarTableModel getTable() {
        return m_table;
    }

    /**
     * Package-private, so only code in this package can attach a row; the model does so in
     * addEntry.
     */
    void setTable(CalendarTableModel<?> table) {
        m_table = table;
    }

    /** The first column a row spanning columns covers; 0 for a row of plain cells. */
    public int getFirstColumn(CellRendererContext context) {
        return 0;
    }

    /** The last column a spanning row covers; -1 for a row of plain cells. */
    public int getLastColumn() {
        return -1;
    }

    /** Runs the action with the row's contract. */
    public void runAction(Consumer<MarketData> action) {
        // The action receives the contract as stored, which may be null; a null action throws
        // NullPointerException.
        action.accept(m_contract);
    }
}
