/*
 * Carries an immutable securities lending quote: the conid, quantity, rate and lender entries, all
 * taken in at construction.
 */
package portfolio;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import feature.slb.SlbEntry;

/**
 * A securities lending quote of a contract: the quantity available, the rate, and the lenders'
 * entries it is made of.
 */
public class SlbQuote {

    private final int m_conid;
    private final int m_quantity;
    private final double m_rate;
    private final List<SlbEntry> m_entries = new ArrayList<SlbEntry>();

    public SlbQuote(int conid, int quantity, double rate, List<SlbEntry> entries) {
        m_conid = conid;
        m_quantity = quantity;
        m_rate = rate;
        // Null entries give an empty list. The elements are copied into a list of its own, so
        // later changes to the caller's list do not reach the quote.
        if (entries != null) {
            m_entries.addAll(entries);
        }
    }

    public int getConid() {
        return m_conid;
    }

    public int getQuantity() {
        return m_quantity;
    }

    public double getRate() {
        return m_rate;
    }

    public List<SlbEntry> getEntries() {
        // A read-only view, so callers cannot add or remove entries.
        return Collections.unmodifiableList(m_entries);
    }
}
