/*
 * Declares the views in which filters are shown and how each view picks its candidate filters.
 */
package scanner.filter.ui;

import scanner.Instrument;
import scanner.ScanParameterResponse;
import scanner.filter.FilterList;

/**
 * The user interface side of scanner filters.
 */
public interface IFilterUI {

	/** Where filters are shown: the scanner's search page, or the extra filters of the UI list. */
	enum FilterView {
		SEARCH, UI;

		/** The filters this view offers for the instrument, before they are narrowed by region. */
		public FilterList candidateList(ScanParameterResponse response, FilterList filters, Instrument instrument) {
			// UI uses the response's own UI filter list when there is one and otherwise falls back
			// to the given filters; SEARCH always uses the given filters.
			return this == UI && response.getUiFilters() != null ? response.getUiFilters() : filters;
		}
	}
}
