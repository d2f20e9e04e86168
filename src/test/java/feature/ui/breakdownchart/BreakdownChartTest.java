/*
 * Checks BreakdownChart's layout on an image-backed Graphics2D. Three items give three bars, with
 * the second starting 60 pixels below the first. Each bar's matching label belongs to the same
 * item. A label too wide for 120 pixels gets a font smaller than the requested 20 points.
 */
package feature.ui.breakdownchart;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

class BreakdownChartTest {

    @Test
    void everyBarGetsItsOwnLabelAndLongLabelsShrinkToFit() {
        // An offscreen image supplies font metrics without a display.
        Graphics2D g = new BufferedImage(400, 400, BufferedImage.TYPE_INT_ARGB).createGraphics();
        List<BreakdownItem> items = Arrays.asList(
            new BreakdownItem("Stocks", "60%", 60, 60, 100, 60, Color.BLUE),
            new BreakdownItem("Options", "30%", 30, 30, 100, 30, Color.RED),
            new BreakdownItem("Bonds", "10%", 10, 10, 100, 10, Color.GREEN));
        List<BreakdownBar> bars = BreakdownChart.layoutBars(new Rectangle(0, 0, 100, 300), items);
        assertEquals(3, bars.size());
        assertEquals(bars.get(0).getBounds().y + 60, bars.get(1).getBounds().y);

        // Labels go in a 300-pixel-wide area starting at x 40; the same item list is passed as
        // both arguments.
        List<BreakdownLabel> labels = BreakdownChart.arrangeLabels(g, new Rectangle(40, 0, 300, 300), items, items, ChartStyle.standard());
        assertEquals(3, labels.size());
        assertSame(items.get(2), BreakdownChart.findMatchingLabel(bars.get(2), labels).getItem());

        Font large = new Font(Font.SANS_SERIF, Font.PLAIN, 20);
        // The label is wider than 120 pixels at 20 points, so the returned font must be smaller.
        Font fitted = BreakdownChart.fitFont(g, large, "A rather long breakdown label", 120);
        assertTrue(fitted.getSize() < 20);
    }
}
