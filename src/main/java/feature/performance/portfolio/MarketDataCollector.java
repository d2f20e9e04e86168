/*
 * Declares what a market data source offers an analysis. The caller reads settings from it: debug
 * area, client id, price type, status messages, enabled and streaming. It also gets a hook for
 * when fetching begins, per-contract updates from snapshots or contract data, and lookups of a
 * contract's portfolio entry.
 */
package feature.performance.portfolio;

import jclient.MarketData;
import jclient.PriceType;
import jclient.record.FrozenSnapshot;

import jutils.ChartLogWriter.DebugArea;

import portfolio.xml.RiskNavServices.IaClientId;

/** Collects the market data of the contracts an analysis prices, live or from snapshots. */
public interface MarketDataCollector {
    DebugArea getDebugArea();

    IaClientId getClientId();

    boolean showsStatusMessages();

    PriceType getPriceType();

    boolean isEnabled();

    boolean isStreaming();

    void onFetchingBegins();

    void updateSnapshot(MarketData cd, FrozenSnapshot snapshot);

    void updateContractData(MarketData cd, MarketData cdSnapshot, boolean snapshotMode);

    void updateContract(MarketData cd, MarketData cdSnapshot);

    PortfolioEntry getHolder(MarketData cd);

    PortfolioEntry getPortfolioEntry(MarketData cd);
}
