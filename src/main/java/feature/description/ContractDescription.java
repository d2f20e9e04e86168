package feature.description;

import java.util.Objects;

import jclient.MarketData;

/**
 * What the description panel shows of a contract: the contract's keys (conid and exchange) and
 * the HTML of its stock, order and fundamentals parts.
 */
public class ContractDescription {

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
        if (MarketData.isNullOrEmpty(data)) {
            return EMPTY;
        }
        String stock = "<b>" + data.getSymbol() + "</b> " + nonNull(data.getSecType()) + " " + nonNull(data.getExchange())
            + " " + nonNull(data.getCurrency()) + "<br>" + nonNull(data.getDescription());
        return new ContractDescription(data.getConid(), data.getExchange(), data.getSymbol(), stock, null, null);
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
        return this == EMPTY || m_primaryKey == 0;
    }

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
        return Objects.hash(m_primaryKey, m_secondaryKey);
    }

    @Override
    public String toString() {
        return m_symbol;
    }
}
