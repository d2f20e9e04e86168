/*
 * Immutable row that adds an expiry string and a strike to OptionDataRow's call and put.
 * ChainColumn reads them for the expiry and strike cells.
 */
package feature.optionchain.ui;

import jclient.MarketData;

import trader.option.data.OptionDataRow;

/** A row of the chain table: one expiry and strike, its call and its put. */
class ChainRow extends OptionDataRow {
    private final String m_expiry;
    private final double m_strike;

    ChainRow(String expiry, double strike, MarketData call, MarketData put) {
        super(call, put);
        m_expiry = expiry;
        m_strike = strike;
    }

    String expiry() {
        return m_expiry;
    }

    double strike() {
        return m_strike;
    }
}
