/*
 * Portfolio entry that pairs a leg's conid with the combo position it belongs to; both are fixed
 * at construction and returned as given, with no lookup or check.
 */
package jalrotor.position;

import feature.combo.position.ComboPositionSource;

import portfolio.PortfolioEntry;

/** A leg position of an account that is part of one of the account's combo positions. */
public class AccountPosition implements PortfolioEntry {
    private final int m_conid;
    private final ComboPositionSource m_comboPosition;

    public AccountPosition(int conid, ComboPositionSource comboPosition) {
        m_conid = conid;
        m_comboPosition = comboPosition;
    }

    @Override
    public int conid() {
        return m_conid;
    }

    /** The combo position that the leg belongs to. */
    public ComboPositionSource comboPosition() {
        return m_comboPosition;
    }
}
