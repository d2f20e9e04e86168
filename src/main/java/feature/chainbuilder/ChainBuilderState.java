/*
 * A single query a chain builder answers: the number of rows its chain shows.
 */
package feature.chainbuilder;

/**
 * The state of a chain builder's chain: how many rows it shows.
 */
public interface ChainBuilderState {

    int visibleRowCount();
}
