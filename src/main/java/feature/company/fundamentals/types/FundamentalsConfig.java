/*
 * Saved setting of the fundamentals views, named by getName, with dividends shown by default.
 */
package feature.company.fundamentals.types;

import trader.configuration.data.AbstractMenuToolbarConfiguration;

/**
 * The user's settings of the fundamentals (company financials) views.
 */
public class FundamentalsConfig extends AbstractMenuToolbarConfiguration {

	@Override
	public String getName() {
		return "Fundamentals";
	}

	private boolean m_showDividends = true;

	public boolean isShowDividends() {
		return m_showDividends;
	}

	@Override
	public void reset() {
		// Restores the same default as the field initializer.
		m_showDividends = true;
	}

	public void setShowDividends(boolean showDividends) {
		m_showDividends = showDividends;
	}
}
