/*
 * Holds the side-car scanner's starting scan type, filter values and template list; this class
 * only reads them, and each getter returns its field as stored, null when unset.
 */
package scanner;

import feature.pb.data.BacktestingToolTemplateList;

import mivalia.DontObfuscate;

/**
 * What the side-car scanner starts with: its scan type and its filter values.
 */
public class SidecarScannerDefaults implements DontObfuscate {

	private ScanType m_scanType;
	private AdvancedFilter m_filters;
	private BacktestingToolTemplateList m_templateList;

	public ScanType getScanTypeDefaults() {
		return m_scanType;
	}

	public AdvancedFilter getFilterDefaults() {
		return m_filters;
	}

	/** The back-testing templates the server offers as defaults. */
	public BacktestingToolTemplateList getTemplateList() {
		return m_templateList;
	}
}
