/*
 * Abstracts a data query as a numeric code and a display name.
 */
package hmdscore.settings;

/** What a graph asks the historical data server for: the kind of bars, by code. */
public interface DataQuery {
    int getCode();

    String getName();
}
