/*
 * Builds a combined-domain JFreeChart. One domain axis, whose tick unit comes from the series
 * source, is shared by all sub-plots. Each dataset gets its own sub-plot with an integer-labelled
 * range axis. A single stacked bar renderer draws all of them, coloured by series index.
 * setCrosshair moves the plot's crosshair to an index and hands the strike and text to the domain
 * axis. Package code reaches the range axes and the renderer through static accessors.
 */
package feature.volatilitylab.optionactivilty;

import feature.volatilitylab.base.SeriesPoint;
import feature.volatilitylab.base.SeriesSource;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.util.List;

import javax.swing.JPanel;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.plot.CombinedDomainXYPlot;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.StackedXYBarRenderer;
import org.jfree.chart.renderer.xy.XYItemRenderer;
import org.jfree.data.xy.XYDataset;

/**
 * The option activity chart: one sub-plot a dataset (such as calls' and puts' volume), all over
 * the strikes of one series, with the strike and the values at the crosshair labelled on the axes.
 */
public class VolatilityChartPanel extends JPanel {

    /** The fonts of the chart. */
    public static final class Theme {
        private final Font labelFont = new Font(Font.SANS_SERIF, Font.BOLD, 11);

        public Font getLabelFont() {
            return labelFont;
        }
    }

    private static final Theme THEME = new Theme();
    /**
     * One array shared by every panel, set and read only through the static accessors.
     */
    private static String[] s_flowFlags;

    private final CombinedDomainXYPlot plot;
    private final CrosshairAxis domainAxis;
    private final NumberAxis[] rangeAxes;
    /**
     * One renderer, with a bar margin of 0.2, serves every sub-plot, so series i has the same
     * colour in each.
     */
    private final XYItemRenderer renderer = new StackedXYBarRenderer(0.2);

    public VolatilityChartPanel(SeriesSource<?, Double, SeriesPoint> strikes, List<XYDataset> datasets, Color[] seriesColors) {
        super(new BorderLayout());
        plot = new CombinedDomainXYPlot();
        domainAxis = new CrosshairAxis(plot);
        domainAxis.setTickUnit(new SeriesTickUnit(strikes));
        plot.setDomainAxis(domainAxis);
        for (int i = 0; i < seriesColors.length; i++) {
            // Colours go by series index, so the first colour marks series 0 in every dataset, for
            // example bid size in both calls and puts.
            renderer.setSeriesPaint(i, seriesColors[i]);
        }
        // The axes join the panel once all of them have their data: each reaches above the highest value of all.
        NumberAxis[] axes = new NumberAxis[datasets.size()];
        for (int i = 0; i < datasets.size(); i++) {
            SubplotRangeAxis axis = new SubplotRangeAxis(this, plot, i);
            axis.setNumberFormatOverride(java.text.NumberFormat.getIntegerInstance());
            axes[i] = axis;
            plot.add(new XYPlot(datasets.get(i), null, axis, renderer));
        }
        rangeAxes = axes;
        for (NumberAxis axis : axes) {
            axis.configure();
        }
        plot.setDomainCrosshairVisible(true);
        // No title, and false hides the legend, so the colours alone tell the series apart.
        JFreeChart chart = new JFreeChart(null, JFreeChart.DEFAULT_TITLE_FONT, plot, false);
        add(new ChartPanel(chart), BorderLayout.CENTER);
    }

    /** Moves the crosshair to the strike at the index, labelled with the text. */
    public void setCrosshair(int index, double strike, String label) {
        // The domain runs over strike indexes, so the plot takes the index while the axis receives
        // the strike to label.
        plot.setDomainCrosshairValue(index);
        domainAxis.setCrosshair(strike, label);
    }

    public static String[] getFlowFlags() {
        return s_flowFlags;
    }

    public static void setFlowFlags(String[] flags) {
        s_flowFlags = flags;
    }

    public static Theme getTheme() {
        return THEME;
    }

    static NumberAxis[] getAxes(VolatilityChartPanel panel) {
        return panel.rangeAxes;
    }

    static XYItemRenderer getRenderer(VolatilityChartPanel panel) {
        return panel.renderer;
    }
}
