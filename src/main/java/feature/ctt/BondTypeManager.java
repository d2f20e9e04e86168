/*
 * Only wraps the BondType enum; the private constructor prevents instances.
 */
package feature.ctt;

/**
 * The bond markets that the CTT, PM, RFQ and customer monitor layouts are kept for.
 */
public class BondTypeManager {

	public enum BondType {
		CORPORATE, MUNICIPAL
	}

	private BondTypeManager() {
	}
}
