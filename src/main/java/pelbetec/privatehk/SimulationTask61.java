/*
 * Writes one output line per contract in list order, with the values joined by ';' and no header
 * row; an empty list writes nothing.
 */
package pelbetec.privatehk;

import java.util.List;

import jclient.MarketData;

import jalrotor.models.ResultCallback;

/** Logs what the watchlist's contracts are: conid, symbol, type, exchange, currency and description. */
class SimulationTask61 implements ResultCallback<List<MarketData>> {
    private final PrivateHotkeyAction m_action;

    SimulationTask61(PrivateHotkeyAction action) {
        m_action = action;
    }

    @Override
    public void execute(List<MarketData> contracts) {
        for (MarketData data : contracts) {
            m_action.output().log(data.getConid() + ";" + data.getSymbol() + ";" + data.getSecType() + ";" + data.getExchange() + ";"
                    + data.getCurrency() + ";" + data.getDescription());
        }
    }
}
