/*
 * Holds the state the fundamentals views draw from: the loader fills it with setPriceData and
 * setFinancials, and those setters, like a selection change, fire an event to every listener on
 * the calling thread. Data is keyed by entry type, with prices under STOCK_PRICE and one
 * financials object under revenue, EPS and dividend alike. Periods are kept per period type and
 * replaced as a whole on each financials update.
 */
package feature.company.fundamentals.logic;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import feature.mt.shared.history.AdjustmentHistory;

import jclient.MarketData;

import jhmds.financials.CompanyFinancialsEntryType;
import jhmds.financials.CompanyFinancialsPeriodType;

import veldaren.wintab.ViewEventListener;

/**
 * A company's fundamentals as its financial summary views show them: the contract, the entry types
 * (price, revenue, EPS, dividend) with the data loaded for each, the periods they are reported
 * for, the splits, and the entry types the user selected. Views listen for its events.
 */
public class FundamentalsModel {

	/** The period type that the financials are read in. */
	public static class Settings {
		/**
		 * Years unless changed; FinancialSummaryTable reads it to pick which periods become
		 * columns.
		 */
		private CompanyFinancialsPeriodType m_periodType = CompanyFinancialsPeriodType.YEAR;

		public CompanyFinancialsPeriodType periodType() {
			return m_periodType;
		}

		public void periodType(CompanyFinancialsPeriodType periodType) {
			m_periodType = periodType;
		}
	}

	private final MarketData m_contract;
	private final List<CompanyFinancialsEntryType> m_entryTypes;
	private final List<CompanyFinancialsEntryType> m_selectedEntryTypes;
	private final Map<CompanyFinancialsEntryType, Object> m_data = new EnumMap<>(CompanyFinancialsEntryType.class);
	private final Map<CompanyFinancialsPeriodType, List<?>> m_periods = new EnumMap<>(CompanyFinancialsPeriodType.class);
	private final List<ViewEventListener> m_listeners = new CopyOnWriteArrayList<>();
	private final Settings m_settings = new Settings();
	private List<CompanyFinancialsEntryType> m_updatedEntryTypes = Collections.emptyList();
	private AdjustmentHistory m_adjustments;

	public FundamentalsModel(MarketData contract, List<CompanyFinancialsEntryType> entryTypes) {
		m_contract = contract;
		// The caller's list is copied, so later changes to it do not reach the model; every entry
		// type starts selected.
		m_entryTypes = Collections.unmodifiableList(new ArrayList<>(entryTypes));
		m_selectedEntryTypes = new ArrayList<>(entryTypes);
	}

	public MarketData getContract() {
		return m_contract;
	}

	public List<CompanyFinancialsEntryType> getEntryTypes() {
		return m_entryTypes;
	}

	public List<CompanyFinancialsEntryType> getSelectedEntryTypes() {
		// The live list: changing it directly fires no event.
		return m_selectedEntryTypes;
	}

	/** Shows only the given entry types. */
	public void setSelectedEntryTypes(List<CompanyFinancialsEntryType> entryTypes) {
		m_selectedEntryTypes.clear();
		m_selectedEntryTypes.addAll(entryTypes);
		fire(FundamentalsEvent.Type.ALL_CONFIG_UPDATED);
	}

	/** The entry types whose data the last update changed. */
	public List<CompanyFinancialsEntryType> getUpdatedEntryTypes() {
		// Only setPriceData sets it, and setFinancials keeps the previous value; it is empty until
		// prices arrive.
		return m_updatedEntryTypes;
	}

	public boolean isLoaded() {
		// True once either prices or financials have arrived.
		return !m_data.isEmpty();
	}

	public boolean isAvailable(CompanyFinancialsEntryType entryType) {
		// An entry stored as null also counts as unavailable.
		return m_data.get(entryType) != null;
	}

	public Object getData(CompanyFinancialsEntryType entryType) {
		return m_data.get(entryType);
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	public List getPeriods(CompanyFinancialsPeriodType periodType) {
		List<?> periods = m_periods.get(periodType);
		// A copy of the stored list; null when no periods are known for the type.
		return periods == null ? null : new ArrayList(periods);
	}

	public AdjustmentHistory getAdjustments() {
		return m_adjustments;
	}

	public Settings getSettings() {
		return m_settings;
	}

	/** The prices arrived: the price entry is updated. */
	public void setPriceData(Object priceData) {
		m_data.put(CompanyFinancialsEntryType.STOCK_PRICE, priceData);
		m_updatedEntryTypes = Collections.singletonList(CompanyFinancialsEntryType.STOCK_PRICE);
		fire(FundamentalsEvent.Type.PRICE_DATA_UPDATED);
	}

	/**
	 * The financial statements arrived: revenue, EPS and dividend read from them, reported for the
	 * given periods of each period type.
	 */
	public void setFinancials(Object financials, Map<CompanyFinancialsPeriodType, ? extends List<?>> periods, AdjustmentHistory adjustments) {
		m_data.put(CompanyFinancialsEntryType.REVENUE, financials);
		m_data.put(CompanyFinancialsEntryType.EPS, financials);
		m_data.put(CompanyFinancialsEntryType.DIVIDEND, financials);
		// Cleared first so that period types missing from the new map drop out instead of keeping
		// old periods.
		m_periods.clear();
		m_periods.putAll(periods);
		m_adjustments = adjustments;
		// Fired last so listeners find the data, periods and adjustments already in place.
		fire(FundamentalsEvent.Type.LIMITS_INITIALIZED);
	}

	public void addListener(ViewEventListener listener) {
		m_listeners.add(listener);
	}

	public void removeListener(ViewEventListener listener) {
		m_listeners.remove(listener);
	}

	private void fire(FundamentalsEvent.Type type) {
		FundamentalsEvent event = new FundamentalsEvent(type);
		// The copy-on-write list lets a listener remove itself while being notified.
		for (ViewEventListener listener : m_listeners) {
			listener.onEvent(event);
		}
	}
}
