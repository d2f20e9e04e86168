/*
 * The callback takes no arguments, so a listener must reread any chart configuration it needs.
 */
package jhmds;

/** Hears when the chart configuration of the historical-data engine changes. */
public interface HmdsListener {

    void chartConfigUpdated();
}
