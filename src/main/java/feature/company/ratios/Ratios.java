/*
 * Parses the semicolon-separated KEY=value ratio text into a map by code and answers lookups,
 * never with null.
 */
package feature.company.ratios;

import java.util.HashMap;
import java.util.Map;

/**
 * The ratios of one contract, filled from the fundamentals tick ("KEY=value;KEY=value;...").
 */
public class Ratios {

	private final Map<String, RatioResult> m_results = new HashMap<>();

	/** One looked-up ratio. */
	public static class Entry {
		private final RatioResult m_result;

		Entry(RatioResult result) {
			m_result = result;
		}

		public RatioResult getResult() {
			return m_result;
		}
	}

	public static Ratios parse(String text) {
		Ratios ratios = new Ratios();
		ratios.update(text);
		return ratios;
	}

	/**
	 * Merges rather than replaces: codes in the new text overwrite earlier ones, and all other
	 * codes keep their earlier value. For "BETA=1.2;QCASH=x;=5", BETA becomes 1.2, QCASH becomes
	 * not available, and the pair with no key is skipped.
	 */
	public void update(String text) {
		if (text == null) {
			return;
		}
		for (String pair : text.split(";")) {
			int eq = pair.indexOf('=');
			if (eq <= 0) {
				continue;
			}
			String key = pair.substring(0, eq).trim();
			try {
				m_results.put(key, new RatioResult(Double.parseDouble(pair.substring(eq + 1).trim())));
			} catch (NumberFormatException e) {
				m_results.put(key, RatioResult.NOT_AVAILABLE);
			}
		}
	}

	/**
	 * An absent code yields NOT_AVAILABLE, so callers can format the result without null checks.
	 */
	public Entry lookup(String key) {
		RatioResult result = m_results.get(key);
		return new Entry(result == null ? RatioResult.NOT_AVAILABLE : result);
	}
}
