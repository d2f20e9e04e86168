/*
 * Callback for a report collection's additions and removals.
 */
package feature.oats.data;

public interface CollectionListener {
    void reportAdded(OatsReport report);

    /** The index is where the report stood before it was removed. */
    void reportRemoved(int index, OatsReport report);
}
