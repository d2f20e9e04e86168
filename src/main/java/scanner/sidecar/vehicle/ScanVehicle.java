/*
 * Keeps a fixed name, number pattern and bin-label flag for one histogram field, and formats
 * values with that pattern.
 */
package scanner.sidecar.vehicle;

import java.text.DecimalFormat;

/**
 * The scan field a side-car histogram shows: how its values are written, and whether the bars
 * are labelled with their bin values rather than the field's range.
 */
public class ScanVehicle {

	private final String m_name;
	private final String m_pattern;
	private final boolean m_showBinValues;

	public ScanVehicle(String name, String pattern, boolean showBinValues) {
		m_name = name;
		m_pattern = pattern;
		m_showBinValues = showBinValues;
	}

	public String getName() {
		return m_name;
	}

	public boolean showBinValues() {
		return m_showBinValues;
	}

	public String format(double value) {
		// A new DecimalFormat is built on each call; a null pattern falls back to grouped
		// thousands with up to two decimals, so 1234.567 prints as 1,234.57.
		return new DecimalFormat(m_pattern == null ? "#,##0.##" : m_pattern).format(value);
	}
}
