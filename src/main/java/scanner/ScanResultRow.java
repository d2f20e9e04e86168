package scanner;

import jclient.MarketData;

/**
 * A row of a scan's results: the scanned contract, shown with the market data the session holds
 * for it.
 */
public class ScanResultRow extends ScanRow implements ContractRow {

	private final Contract m_contract;

	public ScanResultRow(Contract contract, MarketData marketData) {
		m_contract = contract;
		setMarketData(marketData);
	}

	@Override
	public Contract contract() {
		return m_contract;
	}
}
