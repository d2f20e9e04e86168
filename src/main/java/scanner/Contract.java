/*
 * A scan result row that overrides MarketData's contract getters to return its own fields. The
 * superclass is given a jclient.Contract with conid 0 and empty strings, and the overridden
 * getters report this row's values instead. Most values have two getters, such as getSymbol and
 * symbol, that read the same field. The security type is kept as its code string, and the frozen
 * flag is kept as text and read through ScannerBooleans.
 */
package scanner;

import mivalia.DontObfuscate;

/**
 * One result row of a scan: the contract, its rank and the scan's benchmark, projection and
 * distance values for it. It is the contract's market data as the scan describes it.
 */
public class Contract extends jclient.MarketData implements DontObfuscate {

	private int m_conid;
	private int m_rank;
	private String m_symbol;
	private String m_secType;
	private String m_exchange;
	private String m_currency;
	private String m_localSymbol;
	private String m_description;
	private String m_benchmark;
	private String m_projection;
	private String m_distance;
	private String m_frozen;
	/** A CTT scan's customer trade tickets of the contract: customer side;dealer side;buy size;sell size;buy exchange;sell exchange. */
	private String m_ctt;
	/** A combo's legs: conid:ratio,... (a negative ratio sells). */
	private String m_legs;

	public Contract() {
		super(new jclient.Contract(0, "", "", "", "", ""));
	}

	@Override
	public int getConid() {
		return m_conid;
	}

	@Override
	public String getSymbol() {
		return m_symbol;
	}

	@Override
	public String getSecType() {
		return m_secType;
	}

	@Override
	public String getExchange() {
		return m_exchange;
	}

	@Override
	public String getCurrency() {
		return m_currency;
	}

	@Override
	public String getDescription() {
		return m_description;
	}

	public int conid() {
		return m_conid;
	}

	public int rank() {
		return m_rank;
	}

	public String symbol() {
		return m_symbol;
	}

	@Override
	public jfix.PositionType secType() {
		// Parsed from the stored code on each call. setSecType(PositionType) stores getCode(), so
		// a type goes in and comes back through its code.
		return jfix.PositionType.parse(m_secType, true);
	}

	public String exchange() {
		return m_exchange;
	}

	public String currency() {
		return m_currency;
	}

	public String localSymbol() {
		return m_localSymbol;
	}

	public String description() {
		return m_description;
	}

	public String benchmark() {
		return m_benchmark;
	}

	public String projection() {
		return m_projection;
	}

	public String distance() {
		return m_distance;
	}

	public String legSpec() {
		return m_legs;
	}

	public String ctt() {
		return m_ctt;
	}

	public boolean isFrozen() {
		return ScannerBooleans.isTrue(m_frozen);
	}

	public void setConid(int conid) {
		m_conid = conid;
	}

	public void setRank(int rank) {
		m_rank = rank;
	}

	public void setSymbol(String symbol) {
		m_symbol = symbol;
	}

	public void setSecType(String secType) {
		m_secType = secType;
	}

	/**
	 * Stores the type's code, the same string form that setSecType(String) keeps.
	 */
	public void setSecType(jfix.PositionType secType) {
		m_secType = secType.getCode();
	}

	public void setExchange(String exchange) {
		m_exchange = exchange;
	}

	public void setCurrency(String currency) {
		m_currency = currency;
	}

	public void setLocalSymbol(String localSymbol) {
		m_localSymbol = localSymbol;
	}

	public void setDescription(String description) {
		m_description = description;
	}

	public void setFrozen(String frozen) {
		m_frozen = frozen;
	}

	@Override
	public String toString() {
		// For example, rank 3, symbol XYZ, type STK, exchange EX and conid 1234 give "3: XYZ STK
		// EX (1234)".
		return m_rank + ": " + m_symbol + " " + m_secType + " " + m_exchange + " (" + m_conid + ")";
	}
}
