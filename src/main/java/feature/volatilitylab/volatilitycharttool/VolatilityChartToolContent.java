package feature.volatilitylab.volatilitycharttool;

import belvalio.AbstractContent;

/** The saved content of the volatility lab's volatility chart tool. */
public class VolatilityChartToolContent extends AbstractContent {
}
