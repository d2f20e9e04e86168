/*
 * The sort directions; ascending() is true only for ASCENDING, so NONE reads as not ascending.
 */
package jclient.popup;

/** The order a column sorts in. */
public enum SortType {
    ASCENDING, DESCENDING, NONE;

    public boolean ascending() {
        return this == ASCENDING;
    }
}
