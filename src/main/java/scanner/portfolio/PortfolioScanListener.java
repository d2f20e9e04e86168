package scanner.portfolio;

import jclient.MarketData;

import scanner.Contract;

/**
 * Told of each contract that a portfolio scan returns, with its market data.
 */
public interface PortfolioScanListener {

	void onContract(Contract contract, MarketData data);
}
