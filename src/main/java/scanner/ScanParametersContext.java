/*
 * Immutable holder of an access mode plus optional scan parameters and filters. The restricts
 * checks hide an nscan-only instrument, scan type or filter only when access mode is off. The
 * getters fall back to the shared ScanParameterResponse instance and to an empty FilterList when
 * nothing was given.
 */
package scanner;

import scanner.filter.AbstractFilter;
import scanner.filter.FilterList;

/**
 * The context that scan parameters are narrowed to. The classic scanner (Default) hides the
 * items that only the new scanner offers; the All context shows every item and lets access
 * levels tell what the user may use. A context may also carry the scan parameters and the
 * filters of one scan, as the back-testing templates use it.
 */
public class ScanParametersContext {

	public static final ScanParametersContext Default = new ScanParametersContext(false, null, null);
	public static final ScanParametersContext All = new ScanParametersContext(true, null, null);

	private final boolean m_accessMode;
	private final ScanParameterResponse m_scanParameters;
	private final FilterList m_filters;

	public ScanParametersContext(boolean accessMode, ScanParameterResponse scanParameters, FilterList filters) {
		m_accessMode = accessMode;
		m_scanParameters = scanParameters;
		m_filters = filters;
	}

	/**
	 * Lets callers pass null and get the Default context.
	 */
	public static ScanParametersContext notNull(ScanParametersContext context) {
		return context == null ? Default : context;
	}

	public boolean useAccessMode() {
		return m_accessMode;
	}

	public ScanParameterResponse getScanParameters() {
		return m_scanParameters != null ? m_scanParameters : ScanParameterResponse.instance;
	}

	public FilterList getFilters() {
		// Without filters a fresh empty FilterList is returned on each call, so items added to it
		// are not kept by the context.
		return m_filters != null ? m_filters : new FilterList();
	}

	public boolean isEmpty() {
		// Null filters and an empty filter list both count as empty.
		return m_filters == null || m_filters.isEmpty();
	}

	public boolean restricts(Instrument instrument) {
		return !m_accessMode && instrument.isNscanOnly();
	}

	public boolean restricts(ScanType scanType) {
		return !m_accessMode && scanType.isNscanOnly();
	}

	public boolean restricts(AbstractFilter filter) {
		return !m_accessMode && filter.isNscanOnly();
	}
}
