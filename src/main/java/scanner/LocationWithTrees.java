/*
 * Pairs one Location with its list of LocationTree objects; the constructor stores both references
 * as given and the getters return them, so the list is neither copied nor wrapped.
 */
package scanner;

import java.util.List;

/**
 * A location together with its location trees.
 */
public class LocationWithTrees
{
    private final Location location;
    private final List<LocationTree> locationTrees;

    public Location getLocation()
    {
        return location;
    }

    public List<LocationTree> getLocationTrees()
    {
        return locationTrees;
    }

    public LocationWithTrees(final Location location, final List<LocationTree> locationTrees)
    {
        this.location = location;
        this.locationTrees = locationTrees;
    }
}
