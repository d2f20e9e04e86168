/*
 * Each method walks only this level's locations, which locations() gives as a fresh typed copy. It
 * then either recurses through a location's own subtree or hands the work to the Location. The
 * label builders join the parts of chosen locations (included, or with an included child) with
 * commas and skip empty parts. Filters and lookups match an instrument's default codes against
 * every instrument a location's subtree offers, and the selection methods set or read the included
 * flags.
 */
package scanner;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import jutils.AppUtils;

/**
 * The locations (exchanges, regions) at one level of the location tree; each location holds the
 * tree of its children. The user's choice is the included flag of the locations.
 */
public class LocationTree extends ScannerList {

	private static final long serialVersionUID = 1L;

	@Override
	public Class<? extends ScannerListItem> getItemClass() {
		return Location.class;
	}

	/**
	 * Copies the items into a new list and casts each to Location, so a non-Location item throws
	 * ClassCastException.
	 */
	private List<Location> locations() {
		List<Location> result = new ArrayList<>();
		for (ScannerListItem item : this) {
			result.add((Location) item);
		}
		return result;
	}

	/**
	 * A location counts as chosen when it is included or when one of its children is, so a partly
	 * selected parent still contributes.
	 */
	private static boolean chosen(Location location) {
		return location.isIncluded() || location.hasIncludedChild();
	}

	/**
	 * An empty list gives null rather than an empty string, unlike buildLabel.
	 */
	private static String join(List<String> labels) {
		return labels.isEmpty() ? null : AppUtils.join(labels, ",");
	}

	public String buildInstrumentLabel(Set<String> instruments) {
		List<String> labels = new ArrayList<>();
		for (Location location : locations()) {
			if (chosen(location)) {
				String label = location.buildInstrumentLabel(instruments);
				if (AppUtils.isNotEmpty(label)) {
					labels.add(label);
				}
			}
		}
		return join(labels);
	}

	public String getTreeLabel() {
		List<String> labels = new ArrayList<>();
		for (Location location : locations()) {
			if (chosen(location)) {
				String label = location.getTreeLabel();
				if (AppUtils.isNotEmpty(label)) {
					labels.add(label);
				}
			}
		}
		return join(labels);
	}

	/** The route codes of the chosen locations that trade the symbol, or of all of them. */
	public String getRouteLabel(String symbol, boolean all) {
		List<String> labels = new ArrayList<>();
		for (Location location : locations()) {
			// With all set the choice is ignored, but the location must still match the symbol.
			// Route labels are added without an emptiness check.
			if ((all || chosen(location)) && location.matchesSymbol(symbol)) {
				labels.add(location.getRouteLabel(symbol));
			}
		}
		return join(labels);
	}

	/** The location codes a scan request carries, joined with ','. */
	public String buildLabel(String symbol, DeliveryCriteria criteria) {
		List<String> labels = new ArrayList<>();
		for (Location location : locations()) {
			if (chosen(location) && location.matchesSymbol(symbol)) {
				String label = location.buildLabel(symbol, criteria);
				if (AppUtils.isNotEmpty(label)) {
					labels.add(label);
				}
			}
		}
		// No label gives an empty string here, where the other label builders return null.
		return labels.isEmpty() ? "" : AppUtils.join(labels, ",");
	}

	/** The locations (with their subtrees) that offer the instrument; a null instrument keeps all. */
	public LocationTree filterFor(Instrument instrument, boolean all) {
		LocationTree result = new LocationTree();
		// The filtered tree shares this tree's scan parameters and holds the same Location
		// objects, not copies.
		result.setScanParameters(getScanParameters());
		Set<String> codes = instrument == null ? null : instrument.getDefaultCodes();
		for (Location location : locations()) {
			// A location stays in four cases: there is no instrument, the instrument has no
			// default codes, its subtree offers any of the codes, or all is set and the location
			// is included even though it offers none. Example: with codes {"X"}, a region whose
			// child lists X is kept.
			if (codes == null || codes.isEmpty() || offers(location, codes) || (all && location.isIncluded())) {
				result.add(location);
			}
		}
		return result;
	}

	private static boolean offers(Location location, Set<String> codes) {
		// Collects the instruments of the location and its whole subtree into one set, then
		// reports whether any default code is in it.
		Set<String> instruments = new HashSet<>();
		location.collectInstrumentsRecursive(instruments, true);
		for (String code : codes) {
			if (instruments.contains(code)) {
				return true;
			}
		}
		return false;
	}

	/** The first location, depth first, that offers the instrument. */
	public Location findLocation(Instrument instrument, boolean includedOnly) {
		// The instrument must be non-null.
		Set<String> codes = instrument.getDefaultCodes();
		for (Location location : locations()) {
			// Only the first matching location is examined, and its subtree is searched. The
			// deeper hit is returned only when this location lists no instruments itself;
			// otherwise, or when nothing deeper matches, this location is the result.
			if ((!includedOnly || chosen(location)) && offers(location, codes)) {
				Location deeper = location.getLocationTree() == null ? null
						: location.getLocationTree().findLocation(instrument, includedOnly);
				return deeper != null && location.getInstrumentSet().isEmpty() ? deeper : location;
			}
		}
		return null;
	}

	public boolean hasSubtree() {
		for (Location location : locations()) {
			// True as soon as one location has a non-empty subtree.
			if (location.getLocationTree() != null && location.getLocationTree().size() > 0) {
				return true;
			}
		}
		return false;
	}

	/** The chosen locations, or all of them while none is chosen. */
	private List<Location> judged() {
		List<Location> chosen = new ArrayList<>();
		for (Location location : locations()) {
			if (chosen(location)) {
				chosen.add(location);
			}
		}
		// Falling back to every location lets the delay checks judge the whole level when the user
		// chose nothing.
		return chosen.isEmpty() ? locations() : chosen;
	}

	/** True when every chosen location has delayed data only. */
	public boolean isDelayed() {
		List<Location> judged = judged();
		for (Location location : judged) {
			if (!location.isDelayed()) {
				return false;
			}
		}
		// Reaching here means no judged location is real-time, but an empty level is not called
		// delayed. Example: with chosen A (delayed) and B (real-time), the loop returns false at
		// B.
		return !judged.isEmpty();
	}

	/** True when one of the chosen locations has real-time data. */
	public boolean isSubscribed() {
		// An empty level returns false.
		for (Location location : judged()) {
			if (!location.isDelayed()) {
				return true;
			}
		}
		return false;
	}

	public boolean isExpandable() {
		for (Location location : locations()) {
			if (location.isExpandable()) {
				return true;
			}
		}
		return false;
	}

	public void pruneLocations() {
		for (Location location : locations()) {
			location.prune();
		}
	}

	/** Includes the locations whose name or code contains the text. */
	public void search(String text) {
		// The match ignores case, and the text must be non-null.
		String lower = text.toLowerCase();
		for (Location location : locations()) {
			String name = location.getDisplayName();
			String code = location.getLocationCode();
			if ((name != null && name.toLowerCase().contains(lower)) || (code != null && code.toLowerCase().contains(lower))) {
				// A match includes the location with its whole subtree and stops the descent; a
				// miss searches the children instead. Earlier inclusions are never cleared here.
				location.setIncludedRecursive(true);
			} else if (location.getLocationTree() != null) {
				location.getLocationTree().search(text);
			}
		}
	}

	public void selectByCode(List<String> codes, Location parent) {
		for (Location location : locations()) {
			// Each location is linked to the given parent before it selects itself by code.
			location.setParent(parent);
			location.selectByCode(codes);
		}
	}

	public void setSelected(boolean selected) {
		for (Location location : locations()) {
			location.setIncludedRecursive(selected);
		}
	}

	public void updateActiveFromMap(Map<String, Set<String>> locationsByInstrument) {
		for (Location location : locations()) {
			location.updateActiveFromMap(locationsByInstrument);
		}
	}

	public void updateInclusion(Set<String> instruments, boolean checkDelayed, boolean allowDemo) {
		for (Location location : locations()) {
			location.updateInclusion(instruments, checkDelayed, allowDemo);
		}
	}

	/** The included locations, leaves first chosen. */
	public List<Location> getSelectedLocations() {
		List<Location> result = new ArrayList<>();
		for (Location location : locations()) {
			// A location that has children but is not itself included contributes its included
			// descendants. An included location is listed once, without its children. Example: an
			// included region R with exchanges E1 and E2 yields [R]; if only E1 is included, the
			// result is [E1].
			if (location.getLocationTree() != null && location.getLocationTree().size() > 0 && !location.isIncluded()) {
				result.addAll(location.getLocationTree().getSelectedLocations());
			} else if (location.isIncluded()) {
				result.add(location);
			}
		}
		return result;
	}
}
