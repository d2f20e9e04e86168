/*
 * Holds one instrument's parameter fields as text, reads its flags through ScannerBooleans, and
 * falls back to the full name when there is no short name. Identity is the type code alone: equals
 * and hashCode ignore every other field, so two instruments of one type are interchangeable in
 * sets and lists. getCodes and getDefaultCodes give the codes that scan types are matched against,
 * and getRegions gives the text that filters are matched against. ALL is one shared instance that
 * getCodes lets match every code.
 */
package scanner;

import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

import jutils.AppUtils;

/**
 * A product type the scanner can scan (US stocks, ETFs, futures...), as the scan parameters list
 * it: its type code, the filters and locations it offers and the modes its results open in.
 */
public class Instrument extends ScannerListItem {

	private static final long serialVersionUID = 1L;

	/** Every instrument at once; the All context puts it second in the list. */
	public static final Instrument ALL = new Instrument("All", "ALL");

	private String m_name;
	private String m_type;
	private String m_shortName;
	private String m_subtitle;
	private String m_filters;
	private String m_group;
	private String m_locations;
	private String m_defaultCodes;
	private String m_primaryMode;
	private String m_secondaryMode;
	private String m_fallbackMode;
	private String m_fundamental;
	private String m_nscanOnly;

	public Instrument() {
	}

	public Instrument(String name, String type) {
		m_name = name;
		m_type = type;
	}

	/** An instrument is permitted while the scan parameters offer it. */
	public static boolean isPermitted(String instrumentCode) {
		InstrumentList instruments = ScanParameterCache.getInstrumentList();
		// With no cached list, every code counts as permitted; otherwise the code must be found
		// among the listed types.
		return instruments == null || instruments.findByType(instrumentCode) != null;
	}

	public String getName() {
		return m_name;
	}

	public String getType() {
		return m_type;
	}

	public String getCode() {
		return m_type;
	}

	public String getShortName() {
		// When isNotEmpty rejects the short name, m_name is returned instead, and m_name may
		// itself be null.
		return AppUtils.isNotEmpty(m_shortName) ? m_shortName : m_name;
	}

	public String getSubtitle() {
		return m_subtitle;
	}

	public String getGroup() {
		return m_group;
	}

	public String getFilters() {
		return m_filters;
	}

	public String getLocations() {
		return m_locations;
	}

	public void setLocations(String locations) {
		m_locations = locations;
	}

	public String getPrimaryMode() {
		return m_primaryMode;
	}

	public String getSecondaryMode() {
		return m_secondaryMode;
	}

	public String getFallbackMode() {
		return m_fallbackMode;
	}

	public boolean isFundamental() {
		return ScannerBooleans.isTrue(m_fundamental);
	}

	public boolean isNscanOnly() {
		return ScannerBooleans.isTrue(m_nscanOnly);
	}

	/** The scan title: the scan type's name over this instrument's name. */
	public String getLabel(ScanType scanType) {
		// Uses the scan type's toString: a scan type printing as "Top Gainers" with the short name
		// "Stocks" gives "Top Gainers - Stocks".
		return scanType == null ? getShortName() : scanType + " - " + getShortName();
	}

	/**
	 * The instrument codes that the scan types are matched with: those of the included locations
	 * that belong to this instrument.
	 */
	public Set<String> getCodes(LocationTree locations) {
		Set<String> codes = new LinkedHashSet<>();
		if (locations == null) {
			return codes;
		}
		// The codes are first gathered into a HashSet, which removes duplicates, so the result
		// follows HashSet iteration order rather than the order of the locations.
		Set<String> included = new HashSet<>();
		for (Object item : locations) {
			((Location) item).collectInstrumentsRecursive(included, false);
		}
		for (String code : included) {
			// Matches the type itself or its dotted sub-codes: type STK keeps STK and STK.US but
			// not STKX. ALL keeps every code.
			if (this == ALL || code.equals(m_type) || code.startsWith(m_type + ".")) {
				codes.add(code);
			}
		}
		return codes;
	}

	public boolean usesDefaultCodes() {
		return true;
	}

	public Set<String> getDefaultCodes() {
		Set<String> codes = new LinkedHashSet<>();
		if (AppUtils.isNotEmpty(m_defaultCodes)) {
			// Configured default codes are split by parseTokens. Otherwise the type alone is the
			// default, and ALL or a null type gets an empty set.
			codes.addAll(parseTokens(m_defaultCodes));
		} else if (m_type != null && this != ALL) {
			codes.add(m_type);
		}
		return codes;
	}

	/**
	 * The regions the filters are matched with: the instrument type, and in search mode its group
	 * as well.
	 */
	public String getRegions(LocationTree locations, boolean searchMode) {
		// For type STK with group US, search mode gives "STK,US"; outside search mode, or with an
		// empty group, the result is just "STK".
		String regions = m_type;
		if (searchMode && AppUtils.isNotEmpty(m_group)) {
			regions += "," + m_group;
		}
		return regions;
	}

	@Override
	public boolean equals(Object obj) {
		// Compares only the type codes, through AppUtils.isEqual.
		return obj instanceof Instrument && AppUtils.isEqual(m_type, ((Instrument) obj).m_type);
	}

	@Override
	public int hashCode() {
		return m_type == null ? 0 : m_type.hashCode();
	}

	@Override
	public String toString() {
		return m_name;
	}
}
