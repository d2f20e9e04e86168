/*
 * Pairs an instrument with the location tree the user picked in, and reads the selected locations
 * from that tree.
 */
package scanner;

import java.util.ArrayList;
import java.util.List;

/**
 * The choice a scan is made of: the instrument and the locations picked in its tree.
 */
public class ScanConfig {

	private final Instrument m_instrument;
	private final LocationTree m_locationTree;

	public ScanConfig(Instrument instrument, LocationTree locationTree) {
		m_instrument = instrument;
		m_locationTree = locationTree;
	}

	public Instrument getInstrument() {
		return m_instrument;
	}

	public LocationTree getLocationTree() {
		return m_locationTree;
	}

	public List<Location> getSelectedLocations() {
		// Without a tree a new empty list is returned, so callers need no null check.
		return m_locationTree == null ? new ArrayList<>() : m_locationTree.getSelectedLocations();
	}
}
