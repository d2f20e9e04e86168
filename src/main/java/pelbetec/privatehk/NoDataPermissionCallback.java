/*
 * Receives the contracts a symbol resolves to and applies a snapshot permission level to the
 * matching ones through SimulationManager. A contract matches when its security type equals the
 * requested one, ignoring case. When an exchange was given, the contract's exchange must also
 * match it. It then logs how many contracts were changed.
 */
package pelbetec.privatehk;

import java.util.List;

import jclient.MarketData;

import jutils.AppUtils;

import jalrotor.models.ResultCallback;

/**
 * Takes the contracts that a symbol resolves to and, for those of the asked type (and exchange, when
 * one is given), simulates missing top market data permissions.
 */
class NoDataPermissionCallback implements ResultCallback<List<MarketData>> {
    /**
     * The permission value passed to applySnapshotPermissionsFor for every matching contract.
     */
    private static final int NO_TOP = 1;

    private final SimulationManager m_manager;
    private final String m_secType;
    private final String m_exchange;

    NoDataPermissionCallback(SimulationManager manager, String secType, String exchange) {
        m_manager = manager;
        m_secType = secType;
        m_exchange = exchange;
    }

    @Override
    public void execute(List<MarketData> contracts) {
        int count = 0;
        for (MarketData data : contracts) {
            // An empty exchange accepts every exchange. For example, secType "OPT" with exchange
            // "" counts every option in the list, while exchange "CBOE" keeps only the options
            // listed there.
            if (data.getSecType().equalsIgnoreCase(m_secType)
                    && (AppUtils.isEmpty(m_exchange) || m_exchange.equalsIgnoreCase(data.getExchange()))) {
                SimulationManager.applySnapshotPermissionsFor(m_manager, NO_TOP, data);
                count++;
            }
        }
        // The count is logged even when it is 0, which tells the user the symbol resolved but
        // nothing matched.
        PrivateHotkeyAction.sharedOutput().log("No market data permissions simulated for " + count + " contracts");
    }
}
