/*
 * Describes one portfolio to the analysis engine. It answers whether the portfolio holds positions
 * by scanning the session's position messages on each call, so the answers always follow the live
 * session. An account-specific portfolio matches messages by using its name as the account id;
 * otherwise every message counts.
 */
package app;

import calvarel.ia.PortfolioAnalysisIf;
import calvarel.ia.PortfolioIf;

import jclient.ClientSession;
import jfix.FixMessage;
import jfix.FixTags;

/**
 * A portfolio of the session that the program hands to the risk navigator engine for analysis: the
 * positions of one account (account specific) or of all the session's accounts.
 */
public class IaPortfolio implements PortfolioIf, PortfolioAnalysisIf {
    private final String m_name;
    private final boolean m_real;
    private final boolean m_accountSpecific;

    public IaPortfolio(String name, boolean real, boolean accountSpecific) {
        m_name = name;
        m_real = real;
        m_accountSpecific = accountSpecific;
    }

    /** The real portfolio of the session's current account. */
    public static IaPortfolio account() {
        // The portfolio is named by the account id read at this moment, so a later account switch
        // in the session does not rename it. A null id makes it match all positions.
        return new IaPortfolio(ClientSession.getInstance().getAccountId(), true, true);
    }

    @Override
    public String getName() {
        return m_name;
    }

    @Override
    public boolean isReal() {
        return m_real;
    }

    @Override
    public boolean isAccountSpecific() {
        return m_accountSpecific;
    }

    @Override
    public boolean hasOpenPosition() {
        for (FixMessage position : ClientSession.getInstance().getPositionMessages()) {
            // A message without an account field defaults to the name, so it counts as this
            // portfolio's. A null name, or a portfolio that is not account specific, matches any
            // message; for example, positions held only in another account still give true.
            if (!m_accountSpecific || m_name == null || m_name.equals(position.getString(FixTags.ACCOUNT, m_name))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean hasOpenPositionInAnyAccount() {
        return !ClientSession.getInstance().getPositionMessages().isEmpty();
    }

    @Override
    public String toString() {
        return m_name;
    }
}
