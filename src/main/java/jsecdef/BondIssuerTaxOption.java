/*
 * Mutable holder of one state string, which stays null until setTaxState runs.
 */
package jsecdef;

/**
 * The tax treatment of a bond's issuer: the state whose tax rules apply to its interest.
 */
public class BondIssuerTaxOption {

    private String m_taxState;

    public String getTaxState() {
        return m_taxState;
    }

    public void setTaxState(String state) {
        m_taxState = state;
    }
}
