/*
 * Describes a scan for restriction messages and gathers the sids that its restricted locations
 * need. create builds it from the scan configuration; the level checks in ScannerAccessLevel read
 * only the sid set.
 */
package scanner.permission;

import java.util.HashSet;
import java.util.Set;

import scanner.Location;
import scanner.ScanConfig;
import scanner.ScanType;

/**
 * What a restriction message is about: the products and locations of the scan, and the
 * subscriptions (sids) that the restricted ones among them need.
 */
public class ScanDisplayContext {

	private final String m_description;
	private final Set<String> m_sids;

	public ScanDisplayContext(String description, Set<String> sids) {
		m_description = description;
		m_sids = sids;
	}

	/** Null when there is no scan configuration. */
	public static ScanDisplayContext create(ScanConfig config, ScanType type) {
		if (config == null) {
			return null;
		}
		// A set, so a sid needed by several restricted locations appears once; unrestricted
		// locations add none.
		Set<String> sids = new HashSet<>();
		StringBuilder locations = new StringBuilder();
		for (Location location : config.getSelectedLocations()) {
			if (locations.length() > 0) {
				locations.append(", ");
			}
			locations.append(location.getDisplayName());
			if (location.isRestricted()) {
				sids.addAll(location.getAccessState().getAllowedSids());
			}
		}
		String instrument = config.getInstrument() == null ? "" : config.getInstrument().getShortName();
		// For example, a type whose text is "Top", the instrument "STK" and the locations "A" and
		// "B" give "Top: STK (A, B)". A null type drops the prefix, and no locations drops the
		// parentheses.
		String description = (type == null ? "" : type + ": ") + instrument
				+ (locations.length() > 0 ? " (" + locations + ")" : "");
		return new ScanDisplayContext(description, sids);
	}

	public String getDescription() {
		return m_description;
	}

	public Set<String> getSids() {
		return m_sids;
	}
}
