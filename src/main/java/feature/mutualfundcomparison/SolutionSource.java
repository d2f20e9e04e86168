/*
 * Keeps solutions by year in a sorted map and answers which one applies to a given year, falling
 * back to the earliest. It also exposes two static mode switches, whose volatile fields make a
 * write on one thread visible to readers on other threads.
 */
package feature.mutualfundcomparison;

import java.util.Map;
import java.util.TreeMap;

import jclient.MarketData;

/**
 * The solutions offered in place of a fund, by the year they fit; and the mode switches of the
 * comparison window, which stay off unless the program sets them: on the plain path display-only
 * reads as set (the window shows its values).
 */
public class SolutionSource {

    private static volatile boolean s_restricted;
    private static volatile boolean s_displayOnlyCleared;

    private final TreeMap<Integer, MarketData> m_solutions = new TreeMap<>();

    public static boolean isRestricted() {
        return s_restricted;
    }

    public static boolean isDisplayOnly() {
        // The flag is stored inverted, so while it is unset, which is its default, display-only
        // reads as true.
        return !s_displayOnlyCleared;
    }

    public void put(int year, MarketData solution) {
        // A second solution for the same year replaces the first.
        m_solutions.put(year, solution);
    }

    public boolean isEmpty() {
        return m_solutions.isEmpty();
    }

    /** The solution of the latest year not after the given one; the earliest one before all. */
    public MarketData findSolution(int year) {
        // With solutions at years 3 and 7, year 5 gives year 3's and year 9 gives year 7's. Year
        // 1, before both, gives year 3's through firstEntry; an empty source gives
        // MarketData.EMPTY.
        Map.Entry<Integer, MarketData> entry = m_solutions.floorEntry(year);
        if (entry == null) {
            entry = m_solutions.firstEntry();
        }
        return entry == null ? MarketData.EMPTY : entry.getValue();
    }
}
