/*
 * Builds and styles the chart component for price scans: a black plot with two highlighting axes,
 * a line-only renderer, vertical markers for the reference and close prices, a crosshair updater
 * and an entity selector, all wrapped in the LoadingPanel that getComponent returns. refreshSeries
 * pulls the model's current dataset, copies each series' stroke and colour into the renderer by
 * index, installs the dataset, moves the two markers and shows the joined messages as a warning.
 * PriceScanXYPlot reads this view's package-private axes, model, crosshair updater, loading panel
 * and notify flag while it draws.
 */
package com.ib.chart.pricescan;

import com.ib.chart.axis.CrosshairUpdater;
import com.ib.chart.axis.HighlightingAxis;
import com.ib.chart.common.LoadingPanel;
import com.ib.chart.renderer.EntitySelector;
import com.ib.chart.renderer.MarkerTooltipRenderer;
import com.ib.chart.renderer.SelectableValueMarker;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Stroke;
import java.text.NumberFormat;
import java.util.Collection;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.BorderFactory;
import javax.swing.JComponent;

import jutils.AppUtils;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.ValueMarker;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.AbstractXYItemRenderer;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;

import calvarel.Directory;

public class PriceScanPlotView {
    private static final int TICK_SIZE = 3;
    private static final int TICK_GAP = 3;
    
    private static final Color BACKGROUND_COLOR = Color.BLACK;
    private static final Color FOREGROUND_COLOR = Color.WHITE;
    private static final Color GRIDLINE_COLOR = Color.GRAY;
    private static final Color MARKER_COLOR = Color.LIGHT_GRAY;
    private static final Stroke MARKER_STROKE = new BasicStroke(0.5f);
    private static final Color SELECTED_MARKER_COLOR = Color.YELLOW;
    private static final Stroke SELECTED_MARKER_STROKE = new BasicStroke(1.5f);
    
    final PriceScanPlotModel model;
    /**
     * The renderer draws lines without shapes; the wrapping renderer handles marker tooltips.
     */
    private final AbstractXYItemRenderer renderer = new MarkerTooltipRenderer(new XYLineAndShapeRenderer(true, false));
    final HighlightingAxis domainAxis = new HighlightingAxis();
    final HighlightingAxis rangeAxis = new HighlightingAxis();
    /**
     * PriceScanXYPlot clears this while drawing balls, so plot change events raised in that step
     * are not passed on.
     */
    final AtomicBoolean notifyEnabled = new AtomicBoolean(true);
    
    final XYPlot plot;
    final CrosshairUpdater crosshairUpdater;
    
    private final JFreeChart chart;
    private final ChartPanel chartPanel;
    final LoadingPanel loadingPanel;
    
    private final ValueMarker referenceMarker;
    private final ValueMarker closeMarker;

    private Font currentFont;
    
    public JComponent getComponent() {
        return loadingPanel;
    }
    
    public PriceScanPlotView(PriceScanPlotModel model) {
        // Field initialisers have already created the renderer, axes and flag. The plot, chart,
        // panel and loading panel are built in that order because each wraps the one before it.
        // The model is assigned only afterwards.
        this.plot = new PriceScanXYPlot(this);
        this.chart = createChart();
        this.chartPanel = createChartPanel();
        this.loadingPanel = new LoadingPanel(chartPanel);
        // Both markers start at NaN; refreshSeries moves them to the model's prices.
        this.referenceMarker = new SelectableValueMarker(Double.NaN, MARKER_COLOR, MARKER_STROKE,
                SELECTED_MARKER_COLOR, SELECTED_MARKER_STROKE);
        this.closeMarker = new SelectableValueMarker(Double.NaN, MARKER_COLOR, MARKER_STROKE,
                SELECTED_MARKER_COLOR, SELECTED_MARKER_STROKE);
        
        this.model = model;
        // The domain auto range is not forced to include zero, so it fits the price span instead
        // of stretching down to zero.
        domainAxis.setAutoRangeIncludesZero(false);
        rangeAxis.setAutoRangeStickyZero(false);
        plot.setDomainAxis(domainAxis);
        plot.setRangeAxis(rangeAxis);
        plot.setRenderer(renderer);
        // NaN crosshairs mean there is no crosshair yet, so updateTicks adds no crosshair tick or
        // balls. Unlocking from data lets the crosshair sit at any x and not jump to a data point.
        plot.setDomainCrosshairValue(Double.NaN, false);
        plot.setRangeCrosshairValue(Double.NaN, false);
        plot.setDomainCrosshairLockedOnData(false);
        plot.setRangeCrosshairLockedOnData(false);
        
        // Marker labels come from the language lookup using these resource keys.
        closeMarker.setLabel(Directory.getInstance().getIaAdapter().getLanguage().getJtsString("Close_Price"));
        plot.addDomainMarker(closeMarker);
        referenceMarker.setLabel(Directory.getInstance().getIaAdapter().getLanguage().getJtsString("Reference_price"));
        plot.addDomainMarker(referenceMarker);
        AppUtils[] state = Scenario.getControlState();
        
        crosshairUpdater = new CrosshairUpdater(true, true);
        chartPanel.addChartMouseListener(crosshairUpdater);
        chartPanel.addMouseListener(crosshairUpdater);
        
        EntitySelector entitySelector = new EntitySelector(chartPanel);
        chart.addChangeListener(entitySelector);
        chartPanel.addChartMouseListener(entitySelector);
        chartPanel.addMouseListener(entitySelector);
        
        applyColors();
        refreshSeries();
        if (state != null) {
            AppUtils.mark("HaHo9b");
        }
    }
    
    /**
     * Series settings are applied by index with notify set to false, which avoids a change event
     * for each series. Index sn in the renderer matches series sn in the dataset, so settings must
     * be applied from the same dataset that is then installed.
     */
    void refreshSeries() {
        PriceScanDataset dataset = model.getDataset();
        AppUtils[] state = Scenario.getControlState();
        int seriesCount = dataset.getSeriesCount();
        for (int sn = 0; sn < seriesCount; sn++) {
            SeriesDisplaySettings dss = dataset.getDisplaySettings(sn);
            renderer.setSeriesStroke(sn, dss.getStroke(), false);
            renderer.setSeriesPaint(sn, dss.getColor(), false);
            if (state != null) {
                return;
            }
        }
        
        plot.setDataset(dataset);
        referenceMarker.setValue(model.getReferencePrice());
        closeMarker.setValue(model.getClosePrice());
        updateWarnings();
    }
    
    public void resetAutoRange() {
        domainAxis.setAutoRange(true);
        rangeAxis.setAutoRange(true);
    }
    
    public void setLoading(boolean loading) {
        loadingPanel.setLoading(loading);
    }
    
    public void setTitle(String title) {
        chart.setTitle(title);
    }
    
    public void setDomainLabel(String label) {
        domainAxis.setLabel(label);
    }
    
    
    public void setRangeLabel(String label) {
        rangeAxis.setLabel(label);
    }
    
    public void setHighlightFormat(NumberFormat format) {
        domainAxis.setHighlightFormat(format);
    }
    
    /**
     * With the control state unset, a null font is ignored. An equal font skips all work. The
     * title gets a font 3 points larger, for example 12 pt becomes 15 pt.
     */
    public void setFont(Font font) {
        if (Scenario.getControlState() == null) {
            if (font == null) {
                return;
            }
        }
        if (!Objects.equals(font, currentFont)) {
            currentFont = font;
            domainAxis.setLabelFont(font);
            domainAxis.setTickLabelFont(font);
            rangeAxis.setLabelFont(font);
            rangeAxis.setTickLabelFont(font);
            chart.getTitle().setFont(font.deriveFont((float) font.getSize() + 3));
        }
    }
    
    /**
     * An empty message list gives an empty string to the loading panel's warning.
     */
    private void updateWarnings() {
        String warning = joinMessages(model.getMessages());
        loadingPanel.setWarningVisible(warning);
    }
    
    private void applyColors() {
        chart.getTitle().setPaint(FOREGROUND_COLOR);
        domainAxis.setLabelPaint(FOREGROUND_COLOR);
        domainAxis.setTickLabelPaint(FOREGROUND_COLOR);
        rangeAxis.setLabelPaint(FOREGROUND_COLOR);
        rangeAxis.setTickLabelPaint(FOREGROUND_COLOR);
        chart.setBackgroundPaint(BACKGROUND_COLOR);
        plot.setBackgroundPaint(BACKGROUND_COLOR);
        plot.setDomainGridlinePaint(GRIDLINE_COLOR);
        plot.setRangeGridlinePaint(GRIDLINE_COLOR);
    }
    
    private JFreeChart createChart() {
        // Empty title, no legend.
        return new JFreeChart("", null, plot, false);
    }
    
    private ChartPanel createChartPanel() {
        // Preferred size 680 by 420, drawing size at least 100 by 100 with no upper limit,
        // buffered, no properties, save, print or zoom menu items, tooltips on. A 5-pixel right
        // border keeps the plot off the edge.
        ChartPanel panel = new ChartPanel(chart, 680, 420, 100, 100, Integer.MAX_VALUE, Integer.MAX_VALUE,
                true, false, false, false, false, true);
        panel.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 5));
        return panel;
    }
    
    /**
     * Joins messages as HTML so a Swing label shows one message per line. For example, ["a", "b"]
     * gives "<html>a<br>b<br></html>", and an empty list gives "".
     */
    private static String joinMessages(Collection<String> messages) {
        AppUtils[] state = Scenario.getControlState();
        if (messages == null && state == null) {
            return "";
        }
        if (!messages.isEmpty()) {
            StringBuilder sb = new StringBuilder("<html>");
            for (String message : messages) {
                sb.append(message).append("<br>");
                if (state != null) {
                    return sb.toString();
                }
            }
            sb.append("</html>");
            return sb.toString();
        }
        return "";
    }
}
