/*
 * Formats prices with a fixed number of decimals, equal to the decimal places of the contract's
 * minimum tick, and with thousands grouping. Both format overloads and parse go to one
 * DecimalFormat that the constructor sets up.
 */
package com.ib.chart.charting.gui;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.FieldPosition;
import java.text.NumberFormat;
import java.text.ParsePosition;

import jclient.MarketData;

/** Formats the prices of a contract with as many decimals as its price increment has. */
public class PriceFormat extends NumberFormat {

    private final DecimalFormat m_format = new DecimalFormat("#,##0");

    public PriceFormat(MarketData data) {
        // With no market data or no contract, the tick is taken as 0.01, which gives two decimals.
        double minTick = data == null || data.contract() == null ? 0.01 : data.contract().getMinTick();
        // Examples: a tick of 0.25 gives 2, 0.0001 ("1.0E-4") gives 4, and 10.0 strips to 1E+1
        // with scale -1, which Math.max lifts to 0. A tick of zero or below gives 2.
        int decimals = minTick > 0 ? Math.max(0, new BigDecimal(Double.toString(minTick)).stripTrailingZeros().scale()) : 2;
        // Minimum and maximum are equal, so 1234.5 with two decimals prints as "1,234.50".
        m_format.setMinimumFractionDigits(decimals);
        m_format.setMaximumFractionDigits(decimals);
    }

    @Override
    public StringBuffer format(double number, StringBuffer toAppendTo, FieldPosition pos) {
        return m_format.format(number, toAppendTo, pos);
    }

    @Override
    public StringBuffer format(long number, StringBuffer toAppendTo, FieldPosition pos) {
        return m_format.format(number, toAppendTo, pos);
    }

    @Override
    public Number parse(String source, ParsePosition parsePosition) {
        return m_format.parse(source, parsePosition);
    }
}
