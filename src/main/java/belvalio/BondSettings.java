/*
 * Decides per contract whether to quote a bond's net price.
 */
package belvalio;

import jclient.Contract;

import jfix.PositionType;

import mivalia.DontObfuscate;

/** The user's bond settings: whether bond quotes subscribe to the net price rather than the raw one. */
public class BondSettings implements DontObfuscate {
    private boolean m_netPrice;

    public boolean useNetPrice(Contract contract) {
        // Only BOND position types ever qualify, even with the setting on.
        return m_netPrice && contract.getPositionType() == PositionType.BOND;
    }
}
