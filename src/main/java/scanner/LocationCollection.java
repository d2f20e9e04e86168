/*
 * Flattens a LocationTree into one list. of() walks the tree's top-level locations and lets each
 * collect into the new collection, which gathers them through add.
 */
package scanner;

import java.util.ArrayList;
import java.util.List;

/**
 * The locations of a tree in pre-order.
 */
public class LocationCollection {

	private final List<Location> m_locations = new ArrayList<>();

	public static LocationCollection of(LocationTree tree) {
		LocationCollection collection = new LocationCollection();
		for (Object item : tree) {
			((Location) item).collectInto(collection);
		}
		return collection;
	}

	public void add(Location location) {
		m_locations.add(location);
	}

	/**
	 * Returns the backing list itself, so changes made by callers show in the collection.
	 */
	public List<Location> getLocations() {
		return m_locations;
	}
}
