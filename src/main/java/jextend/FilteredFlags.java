/*
 * A ControlFlags subclass built from a tree-loading request and an integer token.
 */
package jextend;

public class FilteredFlags extends feature.partitions.ControlFlags {
    public FilteredFlags(feature.partitions.TreeLoadingRequest request, int token) {
    }
}
