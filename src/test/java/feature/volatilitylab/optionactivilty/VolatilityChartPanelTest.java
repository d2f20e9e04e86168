/*
 * Checks how the option-volume chart panel scales and labels its stacked sub-plots. A helper turns
 * call and put arrays into one two-series dataset per sub-plot, and a fixed source supplies three
 * strikes for the domain. The test then reads back the range axes, the labels each axis builds
 * after setCrosshair, and the tick text for a strike index. setCrosshair runs before
 * createCrosshairLabels each time, and the labels change with the index it selects.
 */
package feature.volatilitylab.optionactivilty;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ib.chart.charting.axis.ValueTick;

import feature.volatilitylab.base.SeriesPoint;
import feature.volatilitylab.base.SeriesSource;

import java.awt.Color;
import java.util.Arrays;
import java.util.List;

import org.jfree.data.xy.DefaultTableXYDataset;
import org.jfree.data.xy.XYDataset;
import org.jfree.data.xy.XYSeries;
import org.junit.jupiter.api.Test;

class VolatilityChartPanelTest {

    /**
     * Builds one sub-plot's data: series 0 holds the calls and series 1 the puts, both at x = 0,
     * 1, 2, so the table dataset sees shared x values. The puts array must be at least as long as
     * the calls array, and the series neither sort nor accept duplicate x values.
     */
    static XYDataset volumes(double[] calls, double[] puts) {
        DefaultTableXYDataset dataset = new DefaultTableXYDataset();
        XYSeries callSeries = new XYSeries("Calls", false, false);
        XYSeries putSeries = new XYSeries("Puts", false, false);
        for (int i = 0; i < calls.length; i++) {
            callSeries.add(i, calls[i]);
            putSeries.add(i, puts[i]);
        }
        dataset.addSeries(callSeries);
        dataset.addSeries(putSeries);
        return dataset;
    }

    @Test
    void subplotAxesShareTheHighestValueAndLabelTheValuesAtTheCrosshair() {
        List<Double> strikes = Arrays.asList(150.0, 155.0, 160.0);
        // Only the key, the strikes and their count matter here; every strike's point list is
        // empty.
        SeriesSource<String, Double, SeriesPoint> source = new SeriesSource<String, Double, SeriesPoint>() {
            public String getKey() { return "AAPL"; }
            public List<Double> getValues() { return strikes; }
            public int size() { return strikes.size(); }
            public Double getValue(int index) { return strikes.get(index); }
            public List<SeriesPoint> getPoints(int index) { return List.of(); }
        };
        VolatilityChartPanel panel = new VolatilityChartPanel(source, List.of(
            volumes(new double[] {10, 40, 0}, new double[] {5, 0, 0}),
            volumes(new double[] {0, 100, 0}, new double[] {0, 20, 0})), new Color[] {Color.GREEN, Color.RED});

        // Every sub-plot reaches from zero to above the highest stacked value of all of them (100 + 20, with a margin of 0.2).
        SubplotRangeAxis top = (SubplotRangeAxis) VolatilityChartPanel.getAxes(panel)[0];
        SubplotRangeAxis bottom = (SubplotRangeAxis) VolatilityChartPanel.getAxes(panel)[1];
        assertEquals(0, top.getRange().getLowerBound(), 1e-9);
        // The top plot's own highest stack is 40 + 0, yet its axis still ends at 144, because the
        // maximum is taken over both plots.
        assertEquals(144, top.getRange().getUpperBound(), 1e-9);
        assertEquals(144, bottom.getRange().getUpperBound(), 1e-9);

        // At the first strike the top plot labels its two volumes in columns and their total; zero values get no label.
        panel.setCrosshair(0, 150.0, "150");
        ValueTick[] labels = top.createCrosshairLabels();
        assertArrayEquals(new String[] {"Calls: 10", "Puts: 5", "15"}, Arrays.stream(labels).map(ValueTick::getText).toArray());
        // The second label belongs to the puts and takes the second colour, red.
        assertEquals(Color.RED, labels[1].getColor());
        // The bottom plot is all zero at index 0, so it gets neither volume labels nor a total.
        assertEquals(0, bottom.createCrosshairLabels().length);
        // At the second strike only the calls of the top plot have a value.
        panel.setCrosshair(1, 155.0, "155");
        // The zero put volume drops out, and the total, 40, equals the calls alone.
        assertArrayEquals(new String[] {"Calls: 40", "40"}, Arrays.stream(top.createCrosshairLabels()).map(ValueTick::getText).toArray());
        // Tick value 1 is read as a strike index and printed as that strike's text.
        assertEquals("155", new SeriesTickUnit(source).valueToString(1));

        // Without any volume the sub-plots still get a range from zero.
        VolatilityChartPanel empty = new VolatilityChartPanel(source, List.of(volumes(new double[3], new double[3])), new Color[] {Color.GREEN, Color.RED});
        assertEquals(0, VolatilityChartPanel.getAxes(empty)[0].getRange().getLowerBound(), 1e-9);
    }
}
