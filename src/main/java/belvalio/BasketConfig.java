/*
 * Holds a basket's size rounding policy and arb string together with the session and a fresh
 * BasketContent. The session and content are transient and are set only by initialize, so
 * getControl and getContent return null until it runs.
 */
package belvalio;

import jbasket.SizeRoundPolicy;

import jclient.ClientSession;

import mivalia.DontObfuscate;

public class BasketConfig implements DontObfuscate {

    private transient BasketContent m_content;
    private transient ClientSession m_control;
    private SizeRoundPolicy m_sizeRoundingPolicy;
    private String m_basketTraderArb;

    public AbstractContent getContent() {
        return m_content;
    }

    public SizeRoundPolicy getSizeRoundingPolicy() {
        return m_sizeRoundingPolicy;
    }


    public String getBasketTraderArb() {
        return m_basketTraderArb;
    }

    public ClientSession getControl() {
        return m_control;
    }

    public void setBasketTraderArb(String basketTraderArb) {
        m_basketTraderArb = basketTraderArb;
    }

    public void initialize(ClientSession control) {
        int flags[] = AbstractContent.flags();
        m_control = control;
        m_content = new BasketContent();
        // When flags are returned and a policy already exists, that policy is kept; otherwise a
        // new default SizeRoundPolicy replaces it.
        if (flags != null && m_sizeRoundingPolicy != null)
            return;
        m_sizeRoundingPolicy = new SizeRoundPolicy();
    }
}
