/*
 * Keeps two maps keyed by provider, which setRating fills together. A numeric lookup for an
 * unknown provider gives Double.MAX_VALUE; a text lookup gives null.
 */
package jcolumn.analyst.provider;

import java.util.HashMap;
import java.util.Map;

/**
 * The analyst ratings of one instrument, by rating provider key: each provider's rating as a
 * number, to sort by, and as the provider's own text.
 */
public class RatingValue {

	private final Map<String, Double> m_numeric = new HashMap<>();
	private final Map<String, String> m_text = new HashMap<>();

	public void setRating(String providerKey, double numericRating, String ratingText) {
		// Setting the same provider again overwrites both entries. HashMap also accepts a null
		// key.
		m_numeric.put(providerKey, numericRating);
		m_text.put(providerKey, ratingText);
	}

	/** The provider's rating as a number; Double.MAX_VALUE when the provider has none. */
	public double getNumericRating(String providerKey) {
		Double value = m_numeric.get(providerKey);
		return value == null ? Double.MAX_VALUE : value;
	}

	public String getRatingText(String providerKey) {
		return m_text.get(providerKey);
	}
}
