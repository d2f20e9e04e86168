/*
 * Parses one feature entry of an access string into its name and subscription ids, and sorts
 * entries by name. toString joins the name and the list, as in "NAME[a, b]".
 */
package scanner.permission;

import java.util.ArrayList;
import java.util.List;

import trader.common.tag.ColumnTag;

/**
 * A permission feature of an access string ("f=NAME;sid;sid"): the feature that grants the item
 * and the subscriptions (sids) that carry it. Features sort by name; the first is the primary one.
 */
public class PermissionFeature implements Comparable<PermissionFeature> {

	private final String m_name;
	private final List<String> m_sids;

	public PermissionFeature(String name, List<String> sids) {
		m_name = name;
		m_sids = sids;
	}

	/** Null when the text holds no feature name. */
	public static PermissionFeature parse(String text) {
		if (text == null) {
			return null;
		}
		// The text "NAME; a ;;b" gives the name NAME and the sids [a, b], because parts are
		// trimmed and blank ones dropped.
		String[] parts = text.split(";");
		// split drops trailing empty parts, so ";;;" yields no parts at all, while "" and " ;a"
		// yield a blank first part; both cases return null.
		if (parts.length == 0 || parts[0].trim().isEmpty()) {
			return null;
		}
		List<String> sids = new ArrayList<>();
		for (int i = 1; i < parts.length; i++) {
			if (!parts[i].trim().isEmpty()) {
				sids.add(parts[i].trim());
			}
		}
		return new PermissionFeature(parts[0].trim(), sids);
	}

	public String getName() {
		return m_name;
	}

	public List<String> getSids() {
		return m_sids;
	}

	public boolean hasSids() {
		return !m_sids.isEmpty();
	}

	/** The text that names the feature in restriction messages. */
	public ColumnTag getTag() {
		return new ColumnTag(m_name, m_name);
	}

	@Override
	public int compareTo(PermissionFeature other) {
		// Uses plain case-sensitive String order. The sid lists play no part, so two features with
		// the same name compare equal.
		return m_name.compareTo(other.m_name);
	}

	@Override
	public String toString() {
		return m_name + m_sids;
	}
}
