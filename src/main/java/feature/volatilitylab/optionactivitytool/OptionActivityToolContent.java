/*
 * Keeps the chosen symbol. When the frame is built, it adds an option-activity page through
 * OptionStrikes with two series, bid size in green and ask size in red. Their measure ignores
 * spot, strike and days and returns the option quote's bid and ask sizes.
 */
package feature.volatilitylab.optionactivitytool;

import belvalio.AbstractContent;

import feature.volatilitylab.optionactivilty.OptionStrikes;

import java.awt.Color;

import ji18n.Language;

import trader.tab.TabbedFrame;

/** The saved content of the volatility lab's option-activity tool: the quoted sizes of the underlying's options by strike. */
public class OptionActivityToolContent extends AbstractContent {

    private String m_symbol;

    public String getSymbol() {
        return m_symbol;
    }

    public void setSymbol(String symbol) {
        m_symbol = symbol;
    }

    @Override
    public void addComponents(int tabIndex, TabbedFrame frame) {
        OptionStrikes.addPage(frame, Language.get("Option_Activity"), m_symbol, new String[] {"Bid size", "Ask size"},
            new Color[] {new Color(0, 150, 0), new Color(200, 0, 0)},
            (quote, spot, strike, call, days) -> new double[] {quote.getBidSize(), quote.getAskSize()});
    }
}
