/*
 * Checks how IchimokuCloudRenderer colours the band between two spans. Span A is styled green and
 * span B red. The series has A above B at x 0 and 1 and below it at x 2 and 3. After
 * updateSeriesState, each item takes the paint of the span on top. Drawing the chart into an image
 * and sampling pixels on each side of the crossing shows that the filled cloud changes colour
 * there too.
 */
package com.ib.chart.charting.rendering;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ib.chart.charting.ColorScheme;
import com.ib.support.indicator.IndicatorValue;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import jhmds.data.series.IndicatorSeries;
import jhmds.data.series.Series;
import jhmds.data.series.SeriesCollection;
import jhmds.settings.AdjustableChartColor;

import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.plot.XYPlot;
import org.jfree.data.xy.YIntervalSeriesCollection;
import org.junit.jupiter.api.Test;

class IchimokuCloudRendererTest {

    @Test
    void theCloudTakesTheColourOfTheSpanOnTopAndChangesWhereTheSpansCross() {
        SeriesCollection spans = new SeriesCollection();
        spans.addSeries(new Series("A"));
        spans.addSeries(new Series("B"));
        ColorScheme colors = new ColorScheme();
        colors.setStyle("A", new AdjustableChartColor(Color.GREEN, false));
        colors.setStyle("B", new AdjustableChartColor(Color.RED, false));
        IndicatorSeries cloud = new IndicatorSeries("cloud", new IndicatorValue("A"), new IndicatorValue("B"));
        // Each addValues call gives x, then A, then B. From x 1 to 2, A falls 11 to 8 and B rises
        // 9 to 12, so the spans cross where 11−3t equals 9+3t, at t = 1/3, which is x ≈ 1.33.
        cloud.addValues(0, 10, 8);
        cloud.addValues(1, 11, 9);
        cloud.addValues(2, 8, 12);
        cloud.addValues(3, 7, 13);
        YIntervalSeriesCollection data = new YIntervalSeriesCollection();
        data.addSeries(cloud);
        IchimokuCloudRenderer renderer = new IchimokuCloudRenderer(new ChartIndicator(null, spans), colors);

        renderer.updateSeriesState(null, 0, data);
        // At item 1, A (11) is above B (9), so it takes A's green; at item 2, B (12) is above A
        // (8), so it takes B's red.
        assertEquals(Color.GREEN, renderer.getItemPaint(0, 1));
        assertEquals(Color.RED, renderer.getItemPaint(0, 2));

        NumberAxis time = new NumberAxis();
        // With the axes at 0–3 and 0–20, the sampled points at one fifth and four fifths of the
        // width fall roughly at x 0.6 and 2.4, on either side of the crossing. Half height is
        // price 10, which lies inside the band at both points: between 10.6 and 8.6 on the left,
        // and between 7.6 and 12.4 on the right.
        time.setRange(0, 3);
        NumberAxis price = new NumberAxis();
        price.setRange(0, 20);
        JFreeChart chart = new JFreeChart(new XYPlot(data, time, price, renderer));
        // Without the legend, the plot fills more of the image, which keeps the sampled pixels
        // close to the positions worked out above.
        chart.removeLegend();
        BufferedImage image = new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB);
        Graphics2D g2 = image.createGraphics();
        chart.draw(g2, new java.awt.Rectangle(400, 300));
        g2.dispose();
        Color left = new Color(image.getRGB(image.getWidth() / 5, image.getHeight() / 2));
        Color right = new Color(image.getRGB(image.getWidth() * 4 / 5, image.getHeight() / 2));
        assertTrue(left.getGreen() > left.getRed(), "green cloud before the cross: " + left);
        assertTrue(right.getRed() > right.getGreen(), "red cloud after the cross: " + right);
    }
}
