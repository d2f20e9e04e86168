/*
 * Decides whether ratios can exist for a contract: the contract must be present and have the
 * security type STK.
 */
package feature.company.ratios;

import jclient.MarketData;

/**
 * Tells whether the fundamentals ratios exist for a contract: only stocks report them.
 */
public class RatioSupport {

	private RatioSupport() {
	}

	public static boolean isSupported(MarketData data) {
		return !MarketData.isMissing(data) && "STK".equals(data.getSecType());
	}
}
