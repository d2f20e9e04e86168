/*
 * Parses semicolon-separated key=list pairs into a map of three-value Years, one per key. The
 * accessors look up a fixed key and never return null, since an unknown key gives all-NONE values.
 */
package feature.altavista;

import java.util.HashMap;
import java.util.Map;

import jcolumn.altavista.MetricValue;

/**
 * The AltaVista fiscal-year figures of a company: each one for the previous, current and next
 * year, parsed from the rating tick ("EPS=1.20,1.35,1.52;DPS=...").
 */
public class FiscalYearData {

	/** One figure for the previous, current and next fiscal year. */
	public static class Years {
		/**
		 * Always three values: previous, current and next.
		 */
		private final MetricValue[] m_values;

		Years(MetricValue[] values) {
			m_values = values;
		}

		public MetricValue previous() {
			return m_values[0];
		}

		public MetricValue current() {
			return m_values[1];
		}

		public MetricValue next() {
			return m_values[2];
		}

		/**
		 * The get-prefixed forms return the same values as previous, current and next.
		 */
		public MetricValue getPrevious() {
			return previous();
		}

		public MetricValue getCurrent() {
			return current();
		}

		public MetricValue getNext() {
			return next();
		}
	}

	private final Map<String, Years> m_years = new HashMap<>();

	public static FiscalYearData parse(String text) {
		FiscalYearData data = new FiscalYearData();
		for (String pair : text.split(";")) {
			int eq = pair.indexOf('=');
			// Pairs without '=' or with an empty key are skipped.
			if (eq <= 0) {
				continue;
			}
			// Limit -1 keeps empty fields, so "EPS=1.2,,1.5" gives 1.20, NONE and 1.50.
			String[] parts = pair.substring(eq + 1).split(",", -1);
			MetricValue[] values = new MetricValue[3];
			for (int i = 0; i < 3; i++) {
				values[i] = MetricValue.NONE;
				// Missing and blank fields stay NONE, and fields beyond the third are ignored.
				if (i < parts.length && !parts[i].trim().isEmpty()) {
					try {
						// Shown with two decimals and no suffix; an unreadable number stays NONE
						// instead of failing the parse.
						values[i] = FundData.format(Double.parseDouble(parts[i].trim()), "");
					} catch (NumberFormatException e) {
						// stays NONE
					}
				}
			}
			// Keys are trimmed, and a repeated key keeps its last value.
			data.m_years.put(pair.substring(0, eq).trim(), new Years(values));
		}
		return data;
	}

	private Years years(String key) {
		Years years = m_years.get(key);
		return years != null ? years : new Years(new MetricValue[] { MetricValue.NONE, MetricValue.NONE, MetricValue.NONE });
	}

	public Years bookValuePerShare() {
		return years("BVPS");
	}

	public Years dividendYield() {
		return years("DY");
	}

	public Years dividendsPerShare() {
		return years("DPS");
	}

	public Years earningsPerShare() {
		return years("EPS");
	}

	public Years epsGrowth() {
		return years("EPSG");
	}

	public Years getNetMargin() {
		return years("NM");
	}

	public Years getPriceBookValue() {
		return years("PBV");
	}

	public Years getPriceCashFlow() {
		return years("PCF");
	}

	public Years getPriceEarnings() {
		return years("PE");
	}

	public Years getPriceGrowth() {
		return years("PEG");
	}

	public Years getPriceSales() {
		return years("PS");
	}

	public Years getROE() {
		return years("ROE");
	}
}
