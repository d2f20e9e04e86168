package feature.blotter.entry;

/**
 * Marks the cell context of the blotter's order entry row, where the hot list pops up.
 */
public interface BlotterEntryContext {
}
