/*
 * Wraps one scanned Contract with its market data. When the contract carries a CTT string, the
 * constructor splits it on semicolons and writes the sizes and exchanges into the market data's
 * CTT details; the side codes are read later from the same fields.
 */
package scanner;

import jclient.MarketData;

import scanner.quote.CTTQuoteRow;

/**
 * A row of a scan's results: the scanned contract, shown with the market data the session holds
 * for it. A CTT scan's row is a CTT record: its sides are the contract's customer trade tickets,
 * whose sizes and exchanges it puts into the contract's CTT details.
 */
public class ScanResultRow extends ScanRow implements ContractRow, CTTQuoteRow {

	private final Contract m_contract;
	private final String[] m_ctt;

	public ScanResultRow(Contract contract, MarketData marketData) {
		m_contract = contract;
		setMarketData(marketData);
		// The -1 limit keeps trailing empty fields. Example: "B;S;100;200;;X" gives sizes 100 and
		// 200 and exchanges null and X. Fewer than six fields, non-numeric sizes or null market
		// data make the constructor throw.
		m_ctt = contract.ctt() == null ? null : contract.ctt().split(";", -1);
		if (m_ctt != null) {
			jclient.CttDetails details = marketData.getContractDetails().getCttDetails();
			details.setSizes(Double.parseDouble(m_ctt[2]), Double.parseDouble(m_ctt[3]));
			details.setExchanges(m_ctt[4].isEmpty() ? null : m_ctt[4], m_ctt[5].isEmpty() ? null : m_ctt[5]);
		}
	}

	@Override
	public Contract contract() {
		return m_contract;
	}

	@Override
	public boolean isCttRecord() {
		return m_ctt != null;
	}

	@Override
	public char getCustomerSideCode() {
		// The side codes exist only for a CTT record: they are the first characters of fields 0
		// and 1.
		return m_ctt[0].charAt(0);
	}

	@Override
	public char getDealerSideCode() {
		return m_ctt[1].charAt(0);
	}
}
