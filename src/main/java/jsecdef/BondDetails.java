/*
 * Mutable pair of strings set one at a time; each stays null until set. The getters return
 * whatever was last set, with no checks on the text.
 */
package jsecdef;

/**
 * A bond's descriptive values as its security definition gives them: a primary and a secondary
 * value shown in the bond's row.
 */
public class BondDetails {

    private String m_primaryValue;
    private String m_secondaryValue;

    public String getPrimaryValue() {
        return m_primaryValue;
    }

    public void setPrimaryValue(String value) {
        m_primaryValue = value;
    }

    public String getSecondaryValue() {
        return m_secondaryValue;
    }

    public void setSecondaryValue(String value) {
        m_secondaryValue = value;
    }
}
