/*
 * An asset model for position lists alone: showsAccountValues always returns false, and
 * GroupablePositionsModel builds on it.
 */
package portfolio.asset;

import jalrotor.def.AccountSpec;

import jfix.PositionType;

/**
 * The positions of an account, without its account values.
 */
public class PositionsModel extends AssetModel {

    public PositionsModel(AccountSpec account, PositionType tradingDomain) {
        super(account, tradingDomain);
    }

    @Override
    public boolean showsAccountValues() {
        return false;
    }
}
