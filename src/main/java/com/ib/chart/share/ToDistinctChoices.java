package com.ib.chart.share;

/** The user's answer when shared trendlines are to become each chart's own. */
public enum ToDistinctChoices {
    /** Keep sharing. */
    MERGE,
    /** Give each chart a copy of the shared trendlines. */
    DETACH
}
