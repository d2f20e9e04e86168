/*
 * Holds filters and narrows them into new lists: by code or id, by the regions a page shows, and
 * by which filters an advanced filter already sets values for. Each narrowing builds a fresh
 * FilterList and leaves this one unchanged. SimpleFilter and SwitchFilter are the classes it
 * declares it can hold.
 */
package scanner.filter;

import java.util.ArrayList;

import jutils.ArString;

import mivalia.DontObfuscate;
import mivalia.FlexibleListOfXmlables;

import scanner.AdvancedFilter;
import scanner.ScanParameterResponse;
import scanner.filter.ui.IFilterUI;

/**
 * The filters of the scan parameters, or a selection of them.
 */
public class FilterList extends ArrayList<AbstractFilter> implements DontObfuscate, FlexibleListOfXmlables<AbstractFilter> {

	private static final long serialVersionUID = 1L;

	private static final Class<?>[] SUPPORTED = { SimpleFilter.class, SwitchFilter.class };

	@Override
	public Class<?>[] getSupportedClasses() {
		return SUPPORTED;
	}

	public AbstractFilter findByCode(String code) {
		for (AbstractFilter filter : this) {
			// The first filter whose code or id equals the text wins. A null code never matches,
			// so it returns null.
			if (code != null && (code.equals(filter.getCode()) || code.equals(filter.getId()))) {
				return filter;
			}
		}
		return null;
	}

	/**
	 * The filters that apply to the regions. With includeMoreGeneralRegions a filter without
	 * regions (one for every region) is kept too; otherwise only filters naming a region are.
	 */
	public FilterList filterByRegions(ArString regions, boolean includeMoreGeneralRegions, IFilterUI.FilterView view) {
		FilterList result = new FilterList();
		for (AbstractFilter filter : this) {
			// A filter with an empty region list counts as general and is judged only by the flag,
			// never by appliesTo.
			boolean general = filter.getRegions().size() == 0;
			if (general ? includeMoreGeneralRegions : filter.appliesTo(regions)) {
				result.add(filter);
			}
		}
		return result;
	}

	/** The filters whose fields the advanced filter sets. */
	public FilterList filterAdvanced(AdvancedFilter advancedFilter, ScanParameterResponse response) {
		FilterList result = new FilterList();
		if (advancedFilter == null) {
			return result;
		}
		for (AbstractFilter filter : this) {
			// The break adds each filter once, at its first name with a value, however many of its
			// names are set.
			for (String name : filter.getFilterNames(response)) {
				if (advancedFilter.getValue(name) != null) {
					result.add(filter);
					break;
				}
			}
		}
		return result;
	}
}
