/*
 * Collects reported figures by period and entry kind, keeps each period type's periods in a list
 * sorted by start, and stores references under a combined key-and-kind string. Readers get copies
 * of the period lists, so finding the previous period or the period that holds a day works on a
 * snapshot. A missing value comes back as the shared EMPTY value, never null.
 */
package jhmds.financials;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The reported figures of a company by period, and the reference (currency or unit) that each key
 * and kind is reported in now.
 */
public class FinancialsData {

    /**
     * One list per period type. The EnumMap keeps the period types in declaration order.
     */
    private final Map<CompanyFinancialsPeriodType, List<FinancialsPeriod>> m_periods = new EnumMap<>(CompanyFinancialsPeriodType.class);
    /**
     * FinancialsPeriod defines no equals, so this map and the duplicate check below go by
     * instance. A second period object with the same dates is stored as a separate period.
     */
    private final Map<FinancialsPeriod, Map<CompanyFinancialsEntryType, FinancialsValue>> m_values = new HashMap<>();
    private final Map<String, Object> m_references = new HashMap<>();

    public void addValue(FinancialsPeriod period, CompanyFinancialsEntryType type, FinancialsValue value) {
        List<FinancialsPeriod> periods = m_periods.computeIfAbsent(period.getType(), t -> new ArrayList<>());
        // The list is sorted again only when a new period joins, which keeps it oldest first.
        // List.sort is stable, so periods with the same start keep their insertion order.
        if (!periods.contains(period)) {
            periods.add(period);
            periods.sort((a, b) -> a.getStart().compareTo(b.getStart()));
        }
        // A later value for the same period and kind replaces the earlier one.
        m_values.computeIfAbsent(period, p -> new EnumMap<>(CompanyFinancialsEntryType.class)).put(type, value);
    }

    public void setReference(String key, String kind, Object reference) {
        // Stored under key, slash, kind; for example, key "EPS" and kind "Basic" become
        // "EPS/Basic", which lookup builds the same way.
        m_references.put(key + "/" + kind, reference);
    }

    /** The periods of the type, oldest first; the list is the caller's own. */
    public List<FinancialsPeriod> getPeriods(CompanyFinancialsPeriodType type) {
        List<FinancialsPeriod> periods = m_periods.get(type);
        // An unknown type yields a new empty list, and a known one yields a copy, so callers may
        // change the result freely.
        return periods == null ? new ArrayList<>() : new ArrayList<>(periods);
    }

    public FinancialsPeriod getPreviousPeriod(FinancialsPeriod period) {
        List<FinancialsPeriod> periods = getPeriods(period.getType());
        int index = periods.indexOf(period);
        // Returns null both for the oldest period (index 0) and for a period not in the list
        // (index -1).
        return index > 0 ? periods.get(index - 1) : null;
    }

    public FinancialsPeriod findPeriod(CompanyFinancialsPeriodType type, int serverTime) {
        // If periods overlap, the one with the earliest start that contains the day wins.
        for (FinancialsPeriod period : getPeriods(type)) {
            if (period.contains(serverTime)) {
                return period;
            }
        }
        return null;
    }

    public FinancialsValue getValue(FinancialsPeriod period, CompanyFinancialsEntryType type) {
        Map<CompanyFinancialsEntryType, FinancialsValue> values = m_values.get(period);
        FinancialsValue value = values == null ? null : values.get(type);
        // Both a period with no figures and a kind missing from the period give EMPTY.
        return value == null ? FinancialsValue.EMPTY : value;
    }

    public Object lookup(String key, String kind) {
        return m_references.get(key + "/" + kind);
    }
}
