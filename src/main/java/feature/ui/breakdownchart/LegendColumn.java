/*
 * Holds a column's title, the title's font and location, and the bars below it, all set at
 * construction.
 */
package feature.ui.breakdownchart;

import java.awt.Font;
import java.awt.Point;
import java.util.List;

/** A column of bars with its title above. */
public class LegendColumn {

    private final String m_title;
    private final Font m_titleFont;
    private final Point m_titleLocation;
    private final List<BreakdownBar> m_bars;

    public LegendColumn(String title, Font titleFont, Point titleLocation, List<BreakdownBar> bars) {
        m_title = title;
        m_titleFont = titleFont;
        m_titleLocation = titleLocation;
        // The list is kept as given, so the caller's later changes to it show here.
        m_bars = bars;
    }

    public String getTitle() {
        return m_title;
    }

    public Font getTitleFont() {
        return m_titleFont;
    }

    public Point getTitleLocation() {
        return m_titleLocation;
    }

    public List<BreakdownBar> getBars() {
        return m_bars;
    }
}
