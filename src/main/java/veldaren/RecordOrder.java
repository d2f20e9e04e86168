/*
 * Sorts keys by label ignoring case, so "nyse" and "NYSE" compare as 0, and a null label sorts as
 * "null".
 */
package veldaren;

import java.util.Comparator;

/** Orders the market data choice dialog's keys by their label. */
class RecordOrder implements Comparator<RecordKey> {
    @Override
    public int compare(RecordKey a, RecordKey b) {
        return String.CASE_INSENSITIVE_ORDER.compare(String.valueOf(a.getLabel()), String.valueOf(b.getLabel()));
    }
}
