/*
 * Restores the volatility chart tool into a tabbed frame. addComponents hands OptionStrikes one
 * series label, one color and a per-option function. That function turns each option's quote into
 * an implied volatility through the shared option model's solver.
 */
package feature.volatilitylab.volatilitycharttool;

import belvalio.AbstractContent;

import feature.volatilitylab.optionactivilty.OptionStrikes;

import ia.optmodview.chart.OptionChart;

import java.awt.Color;

import ji18n.Language;

import optionmodel.ModelInputs;

import portfolio.xml.ClientHub;

import trader.tab.TabbedFrame;

/**
 * The saved content of the volatility lab's volatility chart tool: the implied volatility (in
 * percent) that the option model gives each option's price of the underlying's first expiry a month or more away, by strike.
 */
public class VolatilityChartToolContent extends AbstractContent {

    /**
     * The underlying's symbol, saved with the content and passed unchanged to
     * OptionStrikes.addPage; it is null until setSymbol runs.
     */
    private String m_symbol;

    public String getSymbol() {
        return m_symbol;
    }

    public void setSymbol(String symbol) {
        m_symbol = symbol;
    }

    @Override
    public void addComponents(int tabIndex, TabbedFrame frame) {
        // The label and color arrays are parallel, one entry per series, and the function returns
        // one value per label. Days become years over 365, so 73 days gives 0.2. The solver's
        // fraction is scaled by 100, so 0.25 shows as 25.
        OptionStrikes.addPage(frame, Language.get("Volatility_Chart"), m_symbol, new String[] {"IV %"}, new Color[] {new Color(60, 90, 200)},
            (quote, spot, strike, call, days) -> new double[] {100 * ClientHub.getInstance().optionModel().model().getVolatilitySolver()
                .impliedVolatility(OptionChart.price(quote), new ModelInputs(spot, strike, days / 365.0, 0, 0, call))});
    }
}
