package feature.volatilitylab.volatilityprofiletool;

import belvalio.AbstractContent;

/** The saved content of the volatility lab's volatility profile tool. */
public class VolatilityProfileContent extends AbstractContent {
}
