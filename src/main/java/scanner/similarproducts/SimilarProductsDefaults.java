/*
 * Exposes one scan-code string through its getter; nothing here assigns it, so on a new instance
 * it reads null.
 */
package scanner.similarproducts;

import mivalia.DontObfuscate;

/**
 * The scan codes that the similar-products search runs by default.
 */
public class SimilarProductsDefaults implements DontObfuscate {

	private String m_scanCodes;

	public String getScanCodes() {
		return m_scanCodes;
	}
}
