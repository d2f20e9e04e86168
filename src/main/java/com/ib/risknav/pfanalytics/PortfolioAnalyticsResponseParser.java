/*
 * Turns an XML result string into a PortfolioAnalyticsResponse. The root element's attributes give
 * the request id and date. Each root child is then sent to a reader that records account NAV
 * entries or builds portfolios, and each portfolio's children become contract or cash positions.
 * The readers write into collections reached through static accessors on the response and into the
 * portfolio object, so the response must exist before any child is read. Bad or incomplete entries
 * are logged and skipped, but an exception that reaches parse3's handler replaces the whole
 * response with one carrying the error text.
 */
package com.ib.risknav.pfanalytics;

import com.ib.jolt.math.Doubles;
import com.ib.jolt.ref.contract.ContractID;
import com.ib.jolt.ref.interest.Currency;
import com.ib.jolt.util.DomUtils;
import com.ib.jolt.util.PropertiesUtils;
import com.ib.jolt.util.log.LogWriter;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Holds only static methods; the private constructor stops instances from being made.
 */
class PortfolioAnalyticsResponseParser {
    
	private PortfolioAnalyticsResponseParser() {}
	
	private static final String resultTag    = "Result";
	private static final String portfolioTag = "Portfolio";
	private static final String positionTag  = "Position";
	private static final String cashTag      = "Cash";
	private static final String navTag       = "NAV";
	private static final String errorTag     = "error";
	
	private static final String dateAttr          = "date";
	private static final String reqidAttr         = "reqid";
	private static final String accAttr           = "acc";
	private static final String baseAttr          = "base";
	private static final String periodAttr        = "period";
	private static final String pnlCalcAttr       = "pnlcalc";
	private static final String conidAttr         = "conid";
	private static final String currAttr          = "curr";
	private static final String rpnlAttr          = "rpnl";
	private static final String rpnlBaseAttr      = "rpnlbase";
	private static final String mtmAttr           = "mtm";
	private static final String mtmBaseAttr       = "mtmbase";
	private static final String valueAttr         = "value";
	private static final String infoAttr          = "info";
	
	/**
	 * The request id comes from the root's reqid attribute when present, otherwise from the
	 * caller. For example, root reqid="42" with caller "7" gives "42". On failure the caller's id
	 * is always used.
	 */
	public static PortfolioAnalyticsResponse parse3(String reqid, String xml) {
		
		PortfolioAnalyticsResponse response;
		try {
			// parse the xml as UTF-8
			InputStream inputStream = new ByteArrayInputStream(xml.getBytes("UTF-8"));
			
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			// The factory goes through protectAgainstXXE before newDocumentBuilder is called, so
			// whatever settings it applies hold for this builder.
			PropertiesUtils.protectAgainstXXE(dbf);
		    DocumentBuilder db = dbf.newDocumentBuilder();
		    
			Document doc = db.parse(inputStream);
			Element root = doc.getDocumentElement();
			// A wrong root name only warns, and parsing still reads that root's children.
			if (!resultTag.equals(root.getNodeName()))
				LogWriter.Warn(PortfolioAnalyticsResponse.class, "unknown root node", root.getNodeName());
			
			// default fields
			String reqid2 = DomUtils.getAttributeIfPresent(root.getAttributes(), reqidAttr);
			String date = DomUtils.getAttributeIfPresent(root.getAttributes(), dateAttr);
			// The date must be set here, before the children are read, because readNav copies
			// response.getDate() into each Nav.
			response = new PortfolioAnalyticsResponse(reqid2 != null ? reqid2 : reqid, null, date, null);
			
			// portfolios, nav and errors
			NodeList childs = root.getChildNodes(); 
		    // Children include text and whitespace nodes. These match no branch and are ignored
		    // silently, because only element nodes trigger the unknown-node warning.
		    for (int i = 0, n = childs.getLength(); i < n; i++) {
		        Node node = childs.item(i);
		        String nodeName = node.getNodeName();
		        	
		        if  (navTag.equals(nodeName)) {
		        	readNav(node, response);
		        }
		        else if (portfolioTag.equals(nodeName)) {
		        	readPortfolio(node, response);
		        }
		        else if (errorTag.equals(nodeName)) {
		        	// A server error element is only logged and does not set the response's error
		        	// field.
		        	String info = DomUtils.getAttributeIfPresent(node.getAttributes(), infoAttr);
		        	LogWriter.Warn(PortfolioAnalyticsResponse.class, "server error", info);
		        }
		        else if  (node.getNodeType() == Node.ELEMENT_NODE){
		        	LogWriter.Warn(PortfolioAnalyticsResponse.class, "unknown node", nodeName);
		        }
			}	
		} catch (Exception e) {
				// This also catches anything thrown by readPortfolio, whose header parsing has no
				// handler of its own. Any partly filled response is dropped in favour of an
				// error-only one with no date.
				response = new PortfolioAnalyticsResponse(reqid, e.toString(), null, null);
		}
		return response;
	}

	/**
	 * Records one NAV per element, keyed by account, only when acc, curr and value are all
	 * present.
	 */
	private static void readNav(Node nav, PortfolioAnalyticsResponse response) {
        NamedNodeMap m = nav.getAttributes();
        String acc = DomUtils.getAttributeIfPresent(m, accAttr);
        String curr = DomUtils.getAttributeIfPresent(m, currAttr);
        String value = DomUtils.getAttributeIfPresent(m, valueAttr);

        if (acc != null && curr != null && value != null) {
        	try {
				Currency currency = Currency.valueOf(curr);
				// A non-numeric value throws NumberFormatException here, which the handler below
				// logs as a parse error.
				Double nav_ = Double.valueOf(value);
				if (currency != null && nav_ != null)
					PortfolioAnalyticsResponse.getNavByAccount(response).put(acc, new Nav(acc, response.getDate(), currency, nav_));
				else
					LogWriter.Warn(PortfolioAnalyticsResponse.class, "incomplete response", curr, value);
			} catch (Exception e) {
				LogWriter.Warn(PortfolioAnalyticsResponse.class, "parse error", curr, value);
			}
        } else
        	LogWriter.Warn(PortfolioAnalyticsResponse.class, "incomplete response", acc, curr, value);
	}

	/**
	 * Reads the portfolio header. Its PnL method may be null, and it is passed down to decide
	 * whether each child must carry PnL.
	 */
	private static void readPortfolio(Node portfolio, PortfolioAnalyticsResponse response) {
        NamedNodeMap m = portfolio.getAttributes();
        String acc = DomUtils.getAttributeIfPresent(m, accAttr);
        String base = DomUtils.getAttributeIfPresent(m, baseAttr);
        String period = DomUtils.getAttributeIfPresent(m, periodAttr);
        String pnlcalc = DomUtils.getAttributeIfPresent(m, pnlCalcAttr);
        PeriodType periodType = PeriodType.parse(period);
        PnlCalculationMethod pnlCalcMethod = PnlCalculationMethod.parse(pnlcalc);

        // A portfolio needs an account, a base currency and a period that PeriodType.parse
        // accepts. Otherwise the portfolio and all its children are skipped.
        if (acc != null && base != null && periodType != null) {
	        Portfolio portfolio_ = new Portfolio(acc, Currency.valueOf(base), periodType, pnlCalcMethod);
			// The portfolio is added before its children are read, so it stays in the response
			// even if every child is rejected.
			PortfolioAnalyticsResponse.getPortfolios(response).add(portfolio_);
			
			NodeList childs = portfolio.getChildNodes(); 
		    for (int i = 0, n = childs.getLength(); i < n; i++) {
		    	Node node = childs.item(i);
		        String nodeName = node.getNodeName();
		        if (positionTag.equals(nodeName))
		        	readPosition(portfolio_, node, pnlCalcMethod);
		        else if (cashTag.equals(nodeName))
		        	readCashPosition(portfolio_, node, pnlCalcMethod);
		        else if (errorTag.equals(nodeName)) {
		        	String info = DomUtils.getAttributeIfPresent(node.getAttributes(), infoAttr);
		        	LogWriter.Warn(PortfolioAnalyticsResponse.class, "server error", info);
		        }
		        else if (node.getNodeType() == Node.ELEMENT_NODE)
		        	LogWriter.Warn(PortfolioAnalyticsResponse.class, "unknown node", nodeName);
			}
		} else LogWriter.Warn(PortfolioAnalyticsResponse.class, "incomplete response", acc,  base, period, pnlcalc);
	}

	/**
	 * A contract position needs both a contract id and a currency. When the portfolio has a PnL
	 * method, at least one of rpnl or rpnlbase must also parse. For example, with pnlcalc absent
	 * and no rpnl, the position is still added with null PnL. With pnlcalc set and both values
	 * missing, it is logged as missing pnl.
	 */
	private static void readPosition(Portfolio portfolio, Node position, PnlCalculationMethod pnlCalcMethod) {
        NamedNodeMap m = position.getAttributes();
        String conid = DomUtils.getAttributeIfPresent(m, conidAttr);
        String currency = DomUtils.getAttributeIfPresent(m, currAttr);
        String rpnl = DomUtils.getAttributeIfPresent(m, rpnlAttr);
        String rpnlbase = DomUtils.getAttributeIfPresent(m, rpnlBaseAttr);
        String mtm = DomUtils.getAttributeIfPresent(m, mtmAttr);
        String mtmbase = DomUtils.getAttributeIfPresent(m, mtmBaseAttr);
        
        try {
			ContractID contract = ContractID.valueOf(conid);
			Currency currency_ =  Currency.valueOf(currency);
			Double rpnl_ = Doubles.valueOf(rpnl);
			Double rpnlbase_ = Doubles.valueOf(rpnlbase);
			if (contract != null && currency_ != null) {
				if (rpnl_ !=null || rpnlbase_ != null || pnlCalcMethod == null) {
			        // Mark-to-market values are read only once a position is accepted, and they
			        // are optional in the Position built here.
			        Double mtm_ = Doubles.valueOf(mtm);
					Double mtmbase_ = Doubles.valueOf(mtmbase);
					portfolio.addPosition(new Position(contract, currency_, rpnl_, rpnlbase_, mtm_,  mtmbase_));
				} else
					LogWriter.Warn(PortfolioAnalyticsResponse.class, "missing pnl", conid, currency, rpnl, rpnlbase);
			} else 
				LogWriter.Warn(PortfolioAnalyticsResponse.class, "incomplete response", conid, currency, rpnl, rpnlbase);
		} catch (Exception e) {
			// A parse failure in any attribute drops just this position, and the rest of the
			// portfolio continues.
			LogWriter.Warn(PortfolioAnalyticsResponse.class, "parse error", conid, currency, rpnl, rpnlbase);
		}
	}
	/**
	 * Cash elements supply only a currency and a base-currency realized PnL. Position.cashPosition
	 * fills in the invalid-contract marker and NaN for the trade-currency PnL.
	 */
	private static void readCashPosition(Portfolio portfolio, Node position, PnlCalculationMethod pnlCalcMethod) {
        NamedNodeMap m = position.getAttributes();
        String currency = DomUtils.getAttributeIfPresent(m, currAttr);
        String rpnlbase = DomUtils.getAttributeIfPresent(m, rpnlBaseAttr);
        
        try {
			Currency currency_ = Currency.valueOf(currency);
			Double rpnlbase_ = Doubles.valueOf(rpnlbase);
			// The same PnL rule as contract positions applies, but it checks only the base amount.
			if (currency_ == null)
				LogWriter.Warn(PortfolioAnalyticsResponse.class, "incomplete response", currency, rpnlbase);
			else if (rpnlbase_ == null && pnlCalcMethod != null)
				LogWriter.Warn(PortfolioAnalyticsResponse.class, "missing pnl", currency, rpnlbase);
			else 
				portfolio.addPosition(Position.cashPosition(currency_, rpnlbase_));
		} catch (Exception e) {
			LogWriter.Warn(PortfolioAnalyticsResponse.class, "parse error", currency, rpnlbase);
		}
	}
}
