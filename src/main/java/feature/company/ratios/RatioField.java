/*
 * Lists the fundamentals ratio codes the server sends, each with a display name and a kind that
 * decides its text format. A static map, built once all constants exist, turns a wire code back
 * into its constant. The declaration order is the row order of the ratios window. Several
 * constants are named differently from their code, so lookups must go through getKey or forKey,
 * never name().
 */
package feature.company.ratios;

import java.util.HashMap;
import java.util.Map;

/**
 * The fundamentals ratios that the server sends in the fundamentals tick, keyed by their codes.
 * The short header is the code; the name and the description tell what it is.
 */
public enum RatioField {
	/**
	 * Each constant takes its wire code as the first argument; the ratios window lists constants
	 * in this order, so moving one moves its row.
	 */
	AATCA("AATCA", "Current Assets (Annual)", FieldType.AMOUNT),
	ACFSHR("ACFSHR", "Cash Flow per Share (Annual)", FieldType.PER_SHARE),
	ADIV5YAVG("ADIV5YAVG", "Dividend Yield 5 Year Average", FieldType.PERCENT),
	AEBIT("AEBIT", "EBIT (Annual)", FieldType.AMOUNT),
	AEBTNORM("AEBTNORM", "Earnings Before Taxes, Normalized (Annual)", FieldType.AMOUNT),
	AEPSNORM("AEPSNORM", "EPS Normalized (Annual)", FieldType.PER_SHARE),
	AEPSXCLXOR("AEPSXCLXOR", "EPS Excluding Extraordinary Items (Annual)", FieldType.PER_SHARE),
	AFPRD("AFPRD", "Preferred Dividends (Annual)", FieldType.AMOUNT),
	AFPSS("AFPSS", "Preferred Stock (Annual)", FieldType.AMOUNT),
	ALSTD("ALSTD", "Short Term Debt (Annual)", FieldType.AMOUNT),
	ALTCL("ALTCL", "Total Current Liabilities (Annual)", FieldType.AMOUNT),
	ANIACNORM("ANIACNORM", "Net Income Normalized (Annual)", FieldType.AMOUNT),
	AOTLO("AOTLO", "Cash from Operating Activities (Annual)", FieldType.AMOUNT),
	APENORM("APENORM", "P/E Normalized (Annual)", FieldType.RATIO),
	APTMGNPCT("APTMGNPCT", "Pretax Margin (Annual)", FieldType.PERCENT),
	AREVPS("AREVPS", "Revenue per Share (Annual)", FieldType.PER_SHARE),
	AROAPCT("AROAPCT", "Return on Average Assets (Annual)", FieldType.PERCENT),
	AROIPCT("AROIPCT", "Return on Investment (Annual)", FieldType.PERCENT),
	ASCEX("ASCEX", "Capital Expenditures (Annual)", FieldType.AMOUNT),
	ASFCF("ASFCF", "Cash from Financing Activities (Annual)", FieldType.AMOUNT),
	ASICF("ASICF", "Cash from Investing Activities (Annual)", FieldType.AMOUNT),
	ASINN("ASINN", "Net Change in Cash (Annual)", FieldType.AMOUNT),
	ASOPI("ASOPI", "Operating Income (Annual)", FieldType.AMOUNT),
	BETA("BETA", "Beta", FieldType.RATIO),
	/**
	 * Here the constant name and the code differ: the tick entry looked up for BOOK_VALUE is
	 * QBVPS. The same holds for EPS (TTMEPSXCLX) and EPS_GROWTH (EPSTRENDGR).
	 */
	BOOK_VALUE("QBVPS", "Book Value per Share", FieldType.PER_SHARE),
	EPS("TTMEPSXCLX", "Earnings per Share", FieldType.PER_SHARE),
	EPSCHNGYR("EPSCHNGYR", "EPS Change, Year over Year", FieldType.PERCENT),
	EPS_FORECAST("EPS_FORECAST", "EPS Forecast Estimate", FieldType.PER_SHARE),
	EPS_GROWTH("EPSTRENDGR", "EPS Growth Rate, 5 Year", FieldType.PERCENT),
	/**
	 * Codes are matched case-sensitively in both the map and Ratios, so this mixed-case code must
	 * match the tick text exactly; only getHeader upper-cases it, giving EV2EBITDA_CUR.
	 */
	EV2EBITDACUR("EV2EBITDA_Cur", "Enterprise Value / EBITDA", FieldType.RATIO),
	EVCUR("EV_Cur", "Enterprise Value", FieldType.AMOUNT),
	/**
	 * A PERCENT field prints the number as sent with a percent sign appended, so 0.42 becomes
	 * 0.42%; no scaling by 100 happens.
	 */
	FRAC52WK("FRAC52WK", "Price as Fraction of 52 Week Range", FieldType.PERCENT),
	NETDEBT_I("NetDebt_I", "Net Debt", FieldType.AMOUNT),
	NHIG("NHIG", "52 Week High", FieldType.PER_SHARE),
	NLOW("NLOW", "52 Week Low", FieldType.PER_SHARE),
	PR13WKPCT("PR13WKPCT", "Price Change, 13 Weeks", FieldType.PERCENT),
	PR1WKPCT("PR1WKPCT", "Price Change, 1 Week", FieldType.PERCENT),
	PR4WKPCT("PR4WKPCT", "Price Change, 4 Weeks", FieldType.PERCENT),
	PR52WKPCT("PR52WKPCT", "Price Change, 52 Weeks", FieldType.PERCENT),
	PRYTDPCTR("PRYTDPCTR", "Price Change, Year to Date", FieldType.PERCENT),
	QATCA("QATCA", "Current Assets (Quarterly)", FieldType.AMOUNT),
	QCASH("QCASH", "Cash (Quarterly)", FieldType.AMOUNT),
	QCSHPS("QCSHPS", "Cash per Share (Quarterly)", FieldType.PER_SHARE),
	QCURRATIO("QCURRATIO", "Current Ratio (Quarterly)", FieldType.RATIO),
	QEBIT("QEBIT", "EBIT (Quarterly)", FieldType.AMOUNT),
	QEBITDA("QEBITDA", "EBITDA (Quarterly)", FieldType.AMOUNT),
	QFPRD("QFPRD", "Preferred Dividends (Quarterly)", FieldType.AMOUNT),
	QFPSS("QFPSS", "Preferred Stock (Quarterly)", FieldType.AMOUNT),
	QLSTD("QLSTD", "Short Term Debt (Quarterly)", FieldType.AMOUNT),
	QLTCL("QLTCL", "Total Current Liabilities (Quarterly)", FieldType.AMOUNT),
	QLTD2EQ("QLTD2EQ", "Long Term Debt to Equity (Quarterly)", FieldType.PERCENT),
	QOTLO("QOTLO", "Cash from Operating Activities (Quarterly)", FieldType.AMOUNT),
	QPR2REV("QPR2REV", "Price to Revenue (Quarterly)", FieldType.RATIO),
	QPRCFPS("QPRCFPS", "Price to Cash Flow per Share (Quarterly)", FieldType.PER_SHARE),
	QSCEX("QSCEX", "Capital Expenditures (Quarterly)", FieldType.AMOUNT),
	QSFCF("QSFCF", "Cash from Financing Activities (Quarterly)", FieldType.AMOUNT),
	QSICF("QSICF", "Cash from Investing Activities (Quarterly)", FieldType.AMOUNT),
	QSINN("QSINN", "Net Change in Cash (Quarterly)", FieldType.AMOUNT),
	QSOPI("QSOPI", "Operating Income (Quarterly)", FieldType.AMOUNT),
	QTA("QTA", "Total Assets (Quarterly)", FieldType.AMOUNT),
	QTANBVPS("QTANBVPS", "Tangible Book Value per Share (Quarterly)", FieldType.PER_SHARE),
	QTL("QTL", "Total Liabilities (Quarterly)", FieldType.AMOUNT),
	QTOTCE("QTOTCE", "Total Common Equity (Quarterly)", FieldType.AMOUNT),
	QTOTD2EQ("QTOTD2EQ", "Total Debt to Equity (Quarterly)", FieldType.PERCENT),
	QTOTLTD("QTOTLTD", "Total Long Term Debt (Quarterly)", FieldType.AMOUNT),
	REVCHNGYR("REVCHNGYR", "Revenue Change, Year over Year", FieldType.PERCENT),
	REVTRENDGR("REVTRENDGR", "Revenue Growth Rate, 5 Year", FieldType.PERCENT),
	TTMCFSHR("TTMCFSHR", "Cash Flow per Share (TTM)", FieldType.PER_SHARE),
	TTMEBITD("TTMEBITD", "EBITDA (TTM)", FieldType.AMOUNT),
	TTMEBT("TTMEBT", "Earnings Before Taxes (TTM)", FieldType.AMOUNT),
	TTMEPSCHG("TTMEPSCHG", "EPS Change (TTM)", FieldType.PERCENT),
	TTMFCF("TTMFCF", "Free Cash Flow (TTM)", FieldType.AMOUNT),
	TTMFCFSHR("TTMFCFSHR", "Free Cash Flow per Share (TTM)", FieldType.PER_SHARE),
	TTMGROSMGN("TTMGROSMGN", "Gross Margin (TTM)", FieldType.PERCENT),
	TTMINTCOV("TTMINTCOV", "Interest Coverage (TTM)", FieldType.RATIO),
	TTMINVTURN("TTMINVTURN", "Inventory Turnover (TTM)", FieldType.RATIO),
	TTMNIAC("TTMNIAC", "Net Income (TTM)", FieldType.AMOUNT),
	/**
	 * An AMOUNT, so a value of 45300 prints as 45.3K through the significant-digits format.
	 */
	TTMNIPEREM("TTMNIPEREM", "Net Income per Employee (TTM)", FieldType.AMOUNT),
	TTMNPMGN("TTMNPMGN", "Net Profit Margin (TTM)", FieldType.PERCENT),
	TTMOPMGN("TTMOPMGN", "Operating Margin (TTM)", FieldType.PERCENT),
	TTMPAYRAT("TTMPAYRAT", "Payout Ratio (TTM)", FieldType.PERCENT),
	TTMPR2REV("TTMPR2REV", "Price to Revenue (TTM)", FieldType.RATIO),
	TTMPRCFPS("TTMPRCFPS", "Price to Cash Flow per Share (TTM)", FieldType.RATIO),
	TTMPRFCFPS("TTMPRFCFPS", "Price to Free Cash Flow per Share (TTM)", FieldType.RATIO),
	TTMPTMGN("TTMPTMGN", "Pretax Margin (TTM)", FieldType.PERCENT),
	TTMRECTURN("TTMRECTURN", "Receivables Turnover (TTM)", FieldType.RATIO),
	TTMREV("TTMREV", "Revenue (TTM)", FieldType.AMOUNT),
	TTMREVCHG("TTMREVCHG", "Revenue Change (TTM)", FieldType.PERCENT);

	/**
	 * Filled in the static block, which runs after every constant is constructed, so values() is
	 * complete there; a repeated code would let the later constant win.
	 */
	private static final Map<String, RatioField> BY_KEY = new HashMap<>();

	static {
		for (RatioField field : values()) {
			BY_KEY.put(field.m_key, field);
		}
	}

	/**
	 * The code exactly as it appears before '=' in the tick text.
	 */
	private final String m_key;
	private final String m_name;
	/**
	 * Picks both the default format and the unit hint that getDescription appends.
	 */
	private final FieldType m_type;

	RatioField(String key, String name, FieldType type) {
		m_key = key;
		m_name = name;
		m_type = type;
	}

	/**
	 * Returns null for any code no constant carries, including a correct code in the wrong letter
	 * case.
	 */
	public static RatioField forKey(String key) {
		return BY_KEY.get(key);
	}

	public String getKey() {
		return m_key;
	}

	public String getName() {
		return m_name;
	}

	/**
	 * The code upper-cased, which is identical to the key for every all-capitals code.
	 */
	public String getHeader() {
		return m_key.toUpperCase();
	}

	/**
	 * Adds a unit hint by type: TTMREV gives "Revenue (TTM), in the reporting currency" and
	 * PR1WKPCT gives "Price Change, 1 Week, in percent". Per-share and ratio fields keep the bare
	 * name.
	 */
	public String getDescription() {
		return m_name + (m_type == FieldType.AMOUNT ? ", in the reporting currency" : m_type == FieldType.PERCENT ? ", in percent" : "");
	}

	public FieldType getType() {
		return m_type;
	}
}
