/*
 * Keeps legs and ratios in two parallel lists that addLeg grows together, so index i in each list
 * describes the same leg.
 */
package jcomb;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jsecdef.ComboLeg;

/**
 * The legs of a combo contract with the ratio of each (negative for a sold leg).
 */
public class ComboDetails {

    private final List<ComboLeg> m_legs = new ArrayList<>();
    private final List<Integer> m_ratios = new ArrayList<>();

    public void addLeg(ComboLeg leg, int ratio) {
        m_legs.add(leg);
        m_ratios.add(ratio);
    }

    public List<ComboLeg> legs() {
        return Collections.unmodifiableList(m_legs);
    }

    public int ratio(int index) {
        // Throws IndexOutOfBoundsException for an index outside 0 to size() - 1.
        return m_ratios.get(index);
    }

    public int size() {
        return m_legs.size();
    }

    /** The legs as conid_ratio pairs, comma separated, e.g. "8314_1,8315_-1". */
    public String toKey() {
        StringBuilder sb = new StringBuilder();
        // The key follows insertion order, so the same legs added in another order give a
        // different key; a combo with no legs gives an empty string.
        for (int i = 0; i < m_legs.size(); i++)
            sb.append(i == 0 ? "" : ",").append(m_legs.get(i).getConid()).append('_').append(m_ratios.get(i));
        return sb.toString();
    }
}
