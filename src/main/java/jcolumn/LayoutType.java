/*
 * Names the scanner table kinds, each tied to a bond type or to null, and keeps one Layout per
 * kind, shared by all its users and created on first use.
 */
package jcolumn;

import feature.ctt.BondTypeManager.BondType;

/**
 * The kinds of scanner result tables, each with the column layout it is shown with; the bond
 * monitors come in a corporate and a municipal version.
 */
public enum LayoutType {
	DEFAULT(null),
	MKT_STATS(null),
	CSCREEN(BondType.CORPORATE),
	PM(BondType.CORPORATE),
	CUSTOMER_MONITOR(BondType.CORPORATE),
	RFQ(BondType.CORPORATE),
	CTT(BondType.CORPORATE),
	PM_MUNI(BondType.MUNICIPAL),
	CUSTOMER_MONITOR_MUNI(BondType.MUNICIPAL),
	RFQ_MUNI(BondType.MUNICIPAL),
	CTT_MUNI(BondType.MUNICIPAL),
	YELLOW_JACKET(null),
	BACKTESTING_TOOL_INVESTMENTS(null),
	SIDECAR_SCANNER(null);

	private final BondType m_bondType;
	private Layout m_layout;

	LayoutType(BondType bondType) {
		m_bondType = bondType;
	}

	public BondType bondType() {
		return m_bondType;
	}

	/** The layout of this kind of table, made empty on first use. */
	public synchronized Layout getLayout() {
		// Synchronized so two threads asking at once get the same layout; the empty layout is
		// named after the constant, such as RFQ_MUNI.
		if (m_layout == null) {
			m_layout = new Layout(name());
		}
		return m_layout;
	}

	public synchronized void setLayout(Layout layout) {
		// Setting null resets it, so the next getLayout makes a fresh empty one.
		m_layout = layout;
	}
}
