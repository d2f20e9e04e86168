/*
 * An asset model that shows the account's values beside its positions; its only change is fixing
 * showsAccountValues to true.
 */
package portfolio.asset;

import jalrotor.def.AccountSpec;

import jfix.PositionType;

/**
 * An account's values and its positions.
 */
public class AccountModel extends AssetModel {

    public AccountModel(AccountSpec account, PositionType tradingDomain) {
        super(account, tradingDomain);
    }

    @Override
    public boolean showsAccountValues() {
        return true;
    }
}
