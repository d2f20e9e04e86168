/*
 * A positions-only model that also records whether the positions are shown grouped, fixed at
 * construction; showsAccountValues still returns false.
 */
package portfolio.asset;

import jalrotor.def.AccountSpec;

import jfix.PositionType;

/**
 * The positions of an account, grouped by model or strategy or listed one by one.
 */
public class GroupablePositionsModel extends PositionsModel {

    private final boolean m_grouped;

    public GroupablePositionsModel(AccountSpec account, PositionType tradingDomain, boolean grouped) {
        super(account, tradingDomain);
        m_grouped = grouped;
    }

    public boolean isGrouped() {
        return m_grouped;
    }
}
