/*
 * Builds an immutable description of a contract from its market data, an optional order and
 * optional financials, turning each into an HTML fragment. The stock part always exists; the order
 * and fundamentals parts are null when their input is missing or yields no rows. EMPTY stands for
 * no contract, and isEmpty also treats any description with conid 0 as empty. Equality compares
 * the keys and all three HTML parts, which lets DescriptionModel skip updates that would show the
 * same text.
 */
package feature.description;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Objects;
import java.util.TimeZone;

import ji18n.Language;

import jclient.ClientOrder;
import jclient.MarketData;

import jhmds.financials.CompanyFinancialsEntryType;
import jhmds.financials.CompanyFinancialsPeriodType;
import jhmds.financials.FinancialsData;
import jhmds.financials.FinancialsPeriod;

/**
 * What the description panel shows of a contract: the contract's keys (conid and exchange) and
 * the HTML of its stock, order and fundamentals parts.
 */
public class ContractDescription {

    /**
     * Has key 0, empty strings and no order or fundamentals part, so its getters return "" or
     * null.
     */
    public static final ContractDescription EMPTY = new ContractDescription(0, "", "", "", null, null);

    private final int m_primaryKey;
    private final String m_secondaryKey;
    private final String m_symbol;
    private final String m_stockHtml;
    private final String m_orderHtml;
    private final String m_fundamentalsHtml;

    public ContractDescription(int primaryKey, String secondaryKey, String symbol, String stockHtml, String orderHtml, String fundamentalsHtml) {
        m_primaryKey = primaryKey;
        m_secondaryKey = secondaryKey;
        m_symbol = symbol;
        m_stockHtml = stockHtml;
        m_orderHtml = orderHtml;
        m_fundamentalsHtml = fundamentalsHtml;
    }

    /** The description of a contract from its market data: symbol, exchange, currency and name. */
    public static ContractDescription of(MarketData data) {
        return of(data, null, null);
    }

    /**
     * The description of a contract with the order on it (its side, size, type, price, time in
     * force, account and state) and the company's yearly financials (revenue, EPS, dividend), where
     * there are those.
     */
    public static ContractDescription of(MarketData data, ClientOrder order, FinancialsData financials) {
        if (MarketData.isNullOrEmpty(data)) {
            return EMPTY;
        }
        // A missing security type, exchange, currency or description prints as empty text, so the
        // line keeps its shape, e.g. "<b>AAA</b> STK SMART USD<br>" when there is no name.
        String stock = "<b>" + data.getSymbol() + "</b> " + nonNull(data.getSecType()) + " " + nonNull(data.getExchange())
            + " " + nonNull(data.getCurrency()) + "<br>" + nonNull(data.getDescription());
        // A NaN limit price is left out, so the order type is followed directly by the time in
        // force.
        String orderHtml = order == null ? null : "<b>" + order.getSide() + " " + order.quantityText()
            + "</b> " + order.getOrderType() + (Double.isNaN(order.limitPrice()) ? "" : " " + order.limitPrice()) + " " + order.getTimeInForce()
            + "<br>" + order.getAccount() + " " + order.getState();
        StringBuilder fundamentals = new StringBuilder();
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        // Period ends are printed as UTC days, so the column doesn't shift with the local time
        // zone.
        day.setTimeZone(TimeZone.getTimeZone("UTC"));
        // With no financials the loop runs over an empty list and the fundamentals part stays
        // null.
        for (FinancialsPeriod period : financials == null ? new ArrayList<FinancialsPeriod>() : financials.getPeriods(CompanyFinancialsPeriodType.YEAR)) {
            fundamentals.append("<tr><td>").append(day.format(period.getEnd())).append("</td>");
            for (CompanyFinancialsEntryType type : new CompanyFinancialsEntryType[] {CompanyFinancialsEntryType.REVENUE, CompanyFinancialsEntryType.EPS, CompanyFinancialsEntryType.DIVIDEND}) {
                // Revenue is shown with no decimals, and EPS and dividend with two, using grouping
                // separators in the default locale. For example, revenue 1234567.8 prints as
                // "1,234,568" and EPS 3.456 as "3.46".
                fundamentals.append("<td align=right>").append(String.format(type == CompanyFinancialsEntryType.REVENUE ? "%,.0f" : "%,.2f",
                    financials.getValue(period, type).getNumber().doubleValue())).append("</td>");
            }
            fundamentals.append("</tr>");
        }
        // The conid and exchange become the primary and secondary keys. The table headers are
        // localised through Language.get, and the table is built only when at least one year row
        // exists.
        return new ContractDescription(data.getConid(), data.getExchange(), data.getSymbol(), stock, orderHtml, fundamentals.length() == 0 ? null
            : "<table><tr><th>" + Language.get("Fiscal_Year_End") + "</th><th>" + Language.get("Revenue") + "</th><th>" + Language.get("EPS")
                + "</th><th>" + Language.get("Dividend") + "</th></tr>" + fundamentals + "</table>");
    }

    private static String nonNull(String text) {
        return text == null ? "" : text;
    }

    public int getPrimaryKey() {
        return m_primaryKey;
    }

    public String getSecondaryKey() {
        return m_secondaryKey;
    }

    public String getSymbol() {
        return m_symbol;
    }

    public String getStockHtml() {
        return m_stockHtml;
    }

    public String getOrderHtml() {
        return m_orderHtml;
    }

    public String getFundamentalsHtml() {
        return m_fundamentalsHtml;
    }

    public boolean isEmpty() {
        // Any description with conid 0 counts as empty, not just EMPTY itself.
        return this == EMPTY || m_primaryKey == 0;
    }

    /**
     * The symbol is not compared, so two descriptions with the same keys and HTML are equal.
     */
    @Override
    public boolean equals(Object other) {
        if (!(other instanceof ContractDescription)) {
            return false;
        }
        ContractDescription that = (ContractDescription) other;
        return m_primaryKey == that.m_primaryKey && Objects.equals(m_secondaryKey, that.m_secondaryKey)
            && Objects.equals(m_stockHtml, that.m_stockHtml) && Objects.equals(m_orderHtml, that.m_orderHtml)
            && Objects.equals(m_fundamentalsHtml, that.m_fundamentalsHtml);
    }

    @Override
    public int hashCode() {
        // Hashes the keys only, which stays consistent with equals because equal descriptions
        // share their keys.
        return Objects.hash(m_primaryKey, m_secondaryKey);
    }

    @Override
    public String toString() {
        return m_symbol;
    }
}
