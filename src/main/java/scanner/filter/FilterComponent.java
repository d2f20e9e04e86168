/*
 * Carries only the id of one filter component of a layout, with its getter.
 */
package scanner.filter;

import mivalia.DontObfuscate;

/**
 * A component of a scanner layout that shows the filters of one region.
 */
public class FilterComponent implements DontObfuscate {

	private String m_id;

	public String getId() {
		return m_id;
	}
}
