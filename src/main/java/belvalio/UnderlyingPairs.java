/*
 * Wraps a list of conid/exchange pairs that the constructor fills once and that is read back as an
 * array or a count.
 */
package belvalio;

import java.util.List;

import jfix.ArConidExchangePair;
import jfix.ConidExchangePair;

import mivalia.DontObfuscate;

/**
 * The underlyings (or quote panel contracts) of an option trader window, as conid/exchange pairs.
 */
public class UnderlyingPairs implements DontObfuscate {

    private ListOfConidExchangePairs m_pairs = new ListOfConidExchangePairs();

    public UnderlyingPairs() {
    }

    /**
     * Copies the given pairs into its own list, so later changes to the caller's list don't show
     * here; null gives an empty set.
     */
    public UnderlyingPairs(List<ConidExchangePair> pairs) {
        if (pairs != null) {
            m_pairs.addAll(pairs);
        }
    }

    public ArConidExchangePair getPairs() {
        // Converts on each call, so the array reflects the list at that moment.
        return m_pairs.toPairArray();
    }

    public int size() {
        return m_pairs.size();
    }

    @Override
    public String toString() {
        return String.valueOf(m_pairs);
    }
}
