/*
 * Hosts two enums: where a model volatility came from, and the bid and ask curve types.
 */
package com.ib.nia.model.data;

/** Volatility used by a model, with where it came from. */
public class ModelVolatility {
	/** Origin of a model volatility. */
	public enum VolSource {
		VOLCURVE, MANUAL, HISTORICAL
	}

	/** The volatility curves that each underlying and future has by default. */
	public enum VolCurveType {
		BID, ASK
	}
}
