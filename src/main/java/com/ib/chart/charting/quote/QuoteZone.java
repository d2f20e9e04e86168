/*
 * Holds the quote fields a chart shows, whether the user may change them, and whether the strip is
 * visible, which it is from the start.
 */
package com.ib.chart.charting.quote;

import java.util.ArrayList;
import java.util.List;

/** The strip of a chart that shows the contract's quote (bid, ask, last); its fields may be chosen. */
public class QuoteZone {

    private final List<String> m_fields = new ArrayList<>();
    private final boolean m_configurable;
    private boolean m_visible = true;

    public QuoteZone(List<String> fields, boolean configurable) {
        // The fields are copied here, and getFields returns that copy itself, so edits through it
        // change what the zone holds.
        m_fields.addAll(fields);
        m_configurable = configurable;
    }

    /** Whether the user may choose the fields shown. */
    public boolean configurable() {
        return m_configurable;
    }

    public List<String> getFields() {
        return m_fields;
    }

    public boolean isVisible() {
        return m_visible;
    }

    public void setVisible(boolean visible) {
        m_visible = visible;
    }
}
