/*
 * Base of the portfolio view models. It pairs an account with a trading domain that subclasses
 * cannot change after construction, and each subclass decides only whether account values appear.
 */
package portfolio.asset;

import jalrotor.def.AccountSpec;

import jfix.PositionType;

/**
 * What a portfolio view shows of one account in one trading domain.
 */
public abstract class AssetModel {

    private final AccountSpec m_account;
    private final PositionType m_tradingDomain;

    protected AssetModel(AccountSpec account, PositionType tradingDomain) {
        m_account = account;
        m_tradingDomain = tradingDomain;
    }

    public AccountSpec getAccount() {
        return m_account;
    }

    public PositionType getTradingDomain() {
        return m_tradingDomain;
    }

    /** Whether the view shows the account's values beside its positions. */
    public abstract boolean showsAccountValues();
}
