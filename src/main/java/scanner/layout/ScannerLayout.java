/*
 * Exposes one scanner page layout through getters: its id, its list of components and its own
 * filters. The component list starts empty rather than null, while the filter list stays null
 * unless it is set.
 */
package scanner.layout;

import java.util.ArrayList;
import java.util.List;

import mivalia.DontObfuscate;

import scanner.filter.FilterList;

/**
 * The page layout of one instrument's scanner: its components and the filters of its own.
 */
public class ScannerLayout implements DontObfuscate {

	private String m_id;
	private List<LayoutComponent> m_components = new ArrayList<>();
	private FilterList m_filters;

	public String getId() {
		return m_id;
	}

	public List<LayoutComponent> getComponents() {
		return m_components;
	}

	public FilterList getFilters() {
		return m_filters;
	}
}
