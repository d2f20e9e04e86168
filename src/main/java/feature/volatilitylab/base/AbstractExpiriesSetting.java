/*
 * Holds two string lists, expiries and exchanges, which callers edit in place through the getters.
 * copyFrom replaces both with another setting's entries, and applyDefaults refills only the
 * exchanges from a ';'-separated string. normalize sorts both lists and removes duplicates. equals
 * and hashCode compare the lists, so two settings are equal only when their entries and their
 * order match.
 */
package feature.volatilitylab.base;

import java.util.Objects;
import java.util.TreeSet;

import jfix.ExchangeDetails;

import jutils.ArString;

/** The expiries, and the exchanges, that a volatility lab tool shows. */
public class AbstractExpiriesSetting {

	private final ArString m_expiries = new ArString();
	private final ArString m_exchanges = new ArString();

	public ArString getExpiries() {
		return m_expiries;
	}

	public ArString getExchanges() {
		return m_exchanges;
	}

	public void copyFrom(AbstractExpiriesSetting other) {
		m_expiries.clear();
		m_exchanges.clear();
		// A null source leaves both lists empty.
		if (other != null) {
			m_expiries.addAll(other.m_expiries);
			m_exchanges.addAll(other.m_exchanges);
		}
	}

	/** Sorts both lists and drops duplicates and empty entries. */
	public void normalize() {
		normalize(m_expiries);
		normalize(m_exchanges);
	}

	private static void normalize(ArString list) {
		TreeSet<String> set = new TreeSet<>();
		for (String s : list) {
			if (s != null && !s.isEmpty()) {
				set.add(s);
			}
		}
		list.clear();
		list.addAll(set);
	}

	/** Takes the exchanges of the details, separated by ';'. */
	public void applyDefaults(ExchangeDetails details) {
		m_exchanges.clear();
		if (details != null && details.getExchanges() != null) {
			// Pieces are trimmed but may be empty, so "A;;B" gives "A", "" and "B". The normalize
			// call then drops the empty piece and sorts the rest.
			for (String exchange : details.getExchanges().split(";")) {
				m_exchanges.add(exchange.trim());
			}
		}
		normalize();
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof AbstractExpiriesSetting)) {
			return false;
		}
		AbstractExpiriesSetting other = (AbstractExpiriesSetting)obj;
		return m_expiries.equals(other.m_expiries) && m_exchanges.equals(other.m_exchanges);
	}

	@Override
	public int hashCode() {
		return Objects.hash(m_expiries, m_exchanges);
	}
}
