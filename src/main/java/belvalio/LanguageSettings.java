/*
 * Tracks translation keys the user has confirmed, adding each key at most once. ensureTranslations
 * must run first, because the other methods use the list without a null check.
 */
package belvalio;

import jutils.ArString;

import mivalia.DontObfuscate;

public class LanguageSettings implements DontObfuscate {
	private ArString	m_confirmedTranslations;

	public void ensureTranslations() {
		m_confirmedTranslations = (m_confirmedTranslations == null ? new ArString() : m_confirmedTranslations);
	}

	public boolean isTranslationConfirmed(String key) {
		return m_confirmedTranslations.contains(key);
	}

	public void confirmTranslation(String key) {
		boolean exists = m_confirmedTranslations.contains(key);
		if (!exists) {
			m_confirmedTranslations.add(key);
		}
	}
}
