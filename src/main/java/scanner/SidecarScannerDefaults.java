package scanner;

import mivalia.DontObfuscate;

/**
 * What the side-car scanner starts with: its scan type and its filter values.
 */
public class SidecarScannerDefaults implements DontObfuscate {

	private ScanType m_scanType;
	private AdvancedFilter m_filters;

	public ScanType getScanTypeDefaults() {
		return m_scanType;
	}

	public AdvancedFilter getFilterDefaults() {
		return m_filters;
	}
}
