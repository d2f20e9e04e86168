/*
 * Compares ShareKey entries by their Integer values, ascending, so a sort puts the entry with the
 * smallest value first; the keys take no part.
 */
package com.ib.chart.share;

import java.util.Comparator;
import java.util.Map;

import belvalio.chart.share.ShareKey;

/** Orders share keys by the time id of their latest update. */
class EntryValueComparator implements Comparator<Map.Entry<ShareKey, Integer>> {

    EntryValueComparator(TrendlineShareManager manager, int unused) {
    }

    @Override
    public int compare(Map.Entry<ShareKey, Integer> first, Map.Entry<ShareKey, Integer> second) {
        return first.getValue().compareTo(second.getValue());
    }
}
