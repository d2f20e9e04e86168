/*
 * A mutable box for a FilterList. The static setFilters swaps the held list, and getFilters
 * returns whichever list was set last.
 */
package scanner;

import scanner.filter.FilterList;

/**
 * Holds the filters of the last scan parameters applied.
 */
public class FilterListHolder {

	private FilterList m_filters;

	public FilterListHolder(FilterList filters) {
		m_filters = filters;
	}

	public static void setFilters(FilterListHolder holder, FilterList filters) {
		holder.m_filters = filters;
	}

	public FilterList getFilters() {
		return m_filters;
	}
}
