/*
 * Builds the text of a legend entry by joining a text and an id with "#"; for example,
 * format("Close", 7) gives "Close#7".
 */
package com.ib.chart.charting.legend;

/** How a legend entry's text names its contract: the text, the separator, then the contract's id. */
public final class LegendFormat {

    public static final String ID_SEPARATOR = "#";

    /**
     * The constructor is private because the class is used only through its static members.
     */
    private LegendFormat() {
    }

    public static String format(String text, int id) {
        return text + ID_SEPARATOR + id;
    }
}
