/*
 * Lets a table row supply its own value for each column, keyed by the Column enum.
 */
package feature.rss;

/** A row of a news wire table: it hands each column its value. */
public interface IEventEntry {

    enum Column {
        DATE_TIME, SOURCE, CONTENT
    }

    Object getColumnValue(Column column);
}
