/*
 * Holds only the id of one scanner page component, exposed through a getter.
 */
package scanner.layout;

import mivalia.DontObfuscate;

/**
 * A component of a scanner page layout; its id names the filter regions it shows.
 */
public class LayoutComponent implements DontObfuscate {

	private String m_id;

	public String getId() {
		return m_id;
	}
}
