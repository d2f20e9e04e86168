/*
 * Carries a saved scan's id, name, scan code and filter string as plain values set once through
 * the full constructor; the empty constructor leaves them 0 and null.
 */
package scanner.sidecar.vehicle;

import mivalia.DontObfuscate;

/**
 * A saved side-car scan: its id, name, scan code and filter values ("name=value;...").
 */
public class SidecarScannerTemplate implements DontObfuscate {

	private int m_id;
	private String m_name;
	private String m_scanCode;
	private String m_filters;

	public SidecarScannerTemplate() {
	}

	public SidecarScannerTemplate(int id, String name, String scanCode, String filters) {
		m_id = id;
		m_name = name;
		m_scanCode = scanCode;
		m_filters = filters;
	}

	public int getId() {
		return m_id;
	}

	public String getName() {
		return m_name;
	}

	public String getScanCode() {
		return m_scanCode;
	}

	public String getFilters() {
		return m_filters;
	}

	@Override
	public String toString() {
		// Components that render items by toString therefore show the name, or null for a template
		// built with the empty constructor.
		return m_name;
	}
}
