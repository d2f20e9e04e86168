package feature.company.fundamentals.types;

import mivalia.DontObfuscate;

/**
 * The user's settings of the fundamentals (company financials) views.
 */
public class FundamentalsConfig implements DontObfuscate {

	private boolean m_showDividends = true;

	public boolean isShowDividends() {
		return m_showDividends;
	}

	public void reset() {
		m_showDividends = true;
	}

	public void setShowDividends(boolean showDividends) {
		m_showDividends = showDividends;
	}
}
