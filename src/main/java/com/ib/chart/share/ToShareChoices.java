package com.ib.chart.share;

/** The user's answer when charts with their own trendlines start sharing them. */
public enum ToShareChoices {
    /** Put the trendlines of all charts of a contract together. */
    MERGE,
    /** Keep the current share mode. */
    SPLIT,
    /** Share from now on and drop the existing trendlines. */
    SWITCH
}
