/*
 * Builds and hosts one JFreeChart for a content object. initChart asks the subclass for the
 * datasets by index, then for the plot over them, and wraps the plot in a chart with no title or
 * legend. createChartComponent puts that chart in a ChartPanel, whose last rendering feeds
 * getRenderingInfo and the crosshair. The settings object holds the underlying range shared by the
 * window's charts; applyDomainRange writes it before setting every domain axis and asking the
 * subclass to refit the value axes.
 */
package com.ib.chart.spreadanalyzer.gui;

import belvalio.AbstractContent;

import calvarel.ia.PriceScanIf;
import calvarel.ia.TheoreticalPriceSet;

import com.ib.chart.spreadanalyzer.business.ScanDefinition;
import com.ib.chart.spreadanalyzer.business.ScanGroup;
import com.ib.jolt.ref.time.Expiry;

import feature.font.FontType;
import feature.formatter.DateFormatStyle;
import feature.probabilitylab.positions.PositionSource;
import feature.spreadanalyzer.SpreadAnalyzerContent$DataType;

import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Level;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPanel;

import jalrotor.models.ResultCallback;

import jclient.MarketData;

import jutils.ChartLogWriter.DebugArea;
import jutils.DebugLogger;

import org.jfree.chart.ChartMouseEvent;
import org.jfree.chart.ChartMouseListener;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.plot.CombinedDomainXYPlot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.PlotRenderingInfo;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.title.LegendTitle;
import org.jfree.data.Range;
import org.jfree.data.xy.XYDataset;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;

import sollerex.AggregatedPricescanResponseIf.AggregatedPriceScanIf;

/**
 * A spread analyzer chart: the plot of the price scans of its content's groups along the
 * underlying, a crosshair that follows the mouse, and a chooser of the data each plot shows.
 */
public abstract class SpreadAnalyzerBaseChart<P extends XYPlot, D extends XYDataset, T extends AbstractContent> extends JPanel {

    private final T content;
    private final SpreadAnalyzerChartSettings helper;
    /**
     * Only combo boxes passed to registerComboBox follow setChartFont.
     */
    private final List<JComboBox> comboBoxes = new ArrayList<>();
    /**
     * Empty until initChart replaces it with the subclass's datasets, so getDataset gives null
     * before then.
     */
    private Map<Integer, D> datasets = new HashMap<>();
    /**
     * Replaced whole by subscribe, not merged, so it always holds the last set of groups handed
     * over.
     */
    private Map<ScanDefinition, ScanGroup> subscribed = new HashMap<>();
    private P plot;
    private JFreeChart chart;
    /**
     * Null until createChartComponent runs; getRenderingInfo and the crosshair depend on it.
     */
    private ChartPanel chartPanel;

    protected SpreadAnalyzerBaseChart(T content, SpreadAnalyzerChartSettings helper) {
        this.content = content;
        this.helper = helper;
    }

    /**
     * Order matters: createPlot needs the datasets, and createChart reads the plot field set just
     * before it.
     */
    protected void initChart() {
        datasets = createDatasets();
        plot = createPlot(datasets);
        chart = createChart();
    }

    public T getContent() {
        return content;
    }

    public P getPlot() {
        return plot;
    }

    public JFreeChart getChart() {
        return chart;
    }

    public D getDataset(Integer index) {
        return datasets.get(index);
    }

    /** What the chart's plots took in their last drawing; null before it is shown. */
    public PlotRenderingInfo getRenderingInfo() {
        return chartPanel == null ? null : chartPanel.getChartRenderingInfo().getPlotInfo();
    }

    public FontType getFontSettings() {
        return FontType.CHART;
    }

    public SpreadAnalyzerChartSettings getChartSettings() {
        return helper;
    }

    /**
     * Same object as getChartSettings; the shared underlying range is read from it and written to
     * it.
     */
    public SpreadAnalyzerChartSettings getDomainModel() {
        return helper;
    }

    public DateFormatStyle getDateFormat() {
        return helper.getDateFormat();
    }

    public JComponent getToolbarComponent() {
        return helper.getToolbarComponent();
    }

    /** The groups the chart draws, by the definitions of their scans. */
    public Map<ScanDefinition, ScanGroup> getSubscribed() {
        return subscribed;
    }

    protected JFreeChart createChart() {
        // Built with no title and, through the last argument, no legend of its own.
        return new JFreeChart(null, JFreeChart.DEFAULT_TITLE_FONT, plot, false);
    }

    /** The panel that draws the chart; the crosshair follows the mouse over its plots. */
    protected JComponent createChartComponent(JFreeChart chart) {
        // The flags turn off the properties, save, print and zoom menu items and keep tooltips on.
        chartPanel = new ChartPanel(chart, false, false, false, false, true);
        // A BorderLayout with the controls container in its centre lays the subclass's controls
        // over the drawing.
        chartPanel.setLayout(new java.awt.BorderLayout());
        chartPanel.add(getControlsContainer(), java.awt.BorderLayout.CENTER);
        chartPanel.addChartMouseListener(new ChartMouseListener() {
            @Override
            public void chartMouseClicked(ChartMouseEvent event) {
            }

            @Override
            public void chartMouseMoved(ChartMouseEvent event) {
                // The mouse point is first turned into Java2D space, because the rendering info
                // and plot areas are kept in that space, which differs from screen pixels when the
                // panel scales the chart.
                Point2D p = chartPanel.translateScreenToJava2D(event.getTrigger().getPoint());
                XYPlot subPlot = findSubPlot(p);
                PlotRenderingInfo info = getRenderingInfo();
                // Nothing is drawn while the mouse is outside every sub plot, or before the chart
                // has been rendered.
                if (subPlot == null || info == null) {
                    return;
                }
                // For a combined plot, the sub plot's index picks its own data area; otherwise, or
                // when the sub plot is not in the list, the whole plot's data area is used.
                int index = plot instanceof CombinedDomainXYPlot ? ((CombinedDomainXYPlot) plot).getSubplots().indexOf(subPlot) : -1;
                Rectangle2D area = index >= 0 ? info.getSubplotInfo(index).getDataArea() : info.getDataArea();
                // Converts the point to axis values against that area: the middle of an area over
                // a domain range of 90 to 110 gives x = 100.
                double x = subPlot.getDomainAxis().java2DToValue(p.getX(), area, subPlot.getDomainAxisEdge());
                double y = subPlot.getRangeAxis().java2DToValue(p.getY(), area, subPlot.getRangeAxisEdge());
                drawCrosshair(p, x, y, area, subPlot);
            }
        });
        return chartPanel;
    }

    protected void installLegend(LegendTitle legend) {
        // Sets only the item font; placing the legend and adding it to a chart are left to the
        // caller.
        legend.setItemFont(getFontSettings().font());
    }

    public void setChartFont(Font font) {
        for (JComboBox combo : comboBoxes) {
            combo.setFont(font);
        }
        // Before initChart the chart is null, and a chart without a legend has none to restyle.
        if (chart != null && chart.getLegend() != null) {
            chart.getLegend().setItemFont(font);
        }
    }

    protected void registerComboBox(JComboBox combo) {
        comboBoxes.add(combo);
    }

    /** A chooser of the data a plot shows; the callback hears the choice. */
    protected JComboBox createTypeComboBox(SpreadAnalyzerContent$DataType selected, ResultCallback<SpreadAnalyzerContent$DataType> callback) {
        JComboBox<SpreadAnalyzerContent$DataType> combo = new JComboBox<>(SpreadAnalyzerContent$DataType.values());
        combo.setSelectedItem(selected);
        // The listener is added after the first selection, so building the combo does not call the
        // callback.
        combo.addActionListener(e -> callback.onResult((SpreadAnalyzerContent$DataType) combo.getSelectedItem()));
        return combo;
    }

    /** The underlying's price that the scan is centred on; the domain given when the scan has no values. */
    protected double getUnderlyingPrice(double domain, AggregatedPriceScanIf scan) {
        PriceScanIf values = scan.getValueScan();
        // getMidX of the value scan serves as the centre; a scan that is null or empty falls back
        // to the given domain, so it cannot move the centre.
        return values == null || values.isEmpty() ? domain : values.getMidX();
    }

    /** An underlying price of a scan along the axis: the change from the underlying's price, in percent or in points, or the price itself. */
    protected double toDisplayValue(double domain, TheoreticalPriceSet.UnderDomainType type, double x, double underlyingPrice) {
        // Example: x = 110 around an underlying of 200 gives -45 as a percent change or -90 as a
        // price change. A zero underlying price skips the percent branch, which avoids a division
        // by zero.
        if (type == TheoreticalPriceSet.UnderDomainType.PercentageChange && underlyingPrice != 0) {
            return (x - underlyingPrice) / underlyingPrice * 100;
        }
        if (type == TheoreticalPriceSet.UnderDomainType.PriceChange) {
            return x - underlyingPrice;
        }
        // Any other domain type, and a percent change around a zero price, shows the price itself.
        return x;
    }

    protected void applyExpiry(ScanDefinition definition, Expiry expiry) {
        // A null expiry leaves the definition's own expiry in place.
        if (expiry != null) {
            definition.setExpiry(expiry);
        }
    }

    /** Fits the value axis to the bounds of the points, with a little room above and below. */
    protected void adjustRangeAxis(DebugArea area, ValueAxis axis, Rectangle2D.Double bounds, PlotOrientation orientation) {
        if (bounds == null) {
            return;
        }
        // For a horizontal orientation the value axis runs along x, so the x extent of the bounds
        // is used.
        double low = orientation == PlotOrientation.VERTICAL ? bounds.getMinY() : bounds.getMinX();
        double high = orientation == PlotOrientation.VERTICAL ? bounds.getMaxY() : bounds.getMaxX();
        // Pads by 5% of the span: 10 to 30 becomes 9 to 31. A flat series at 50 gets 2.5 on each
        // side, and a flat series at 0 gets 1, so the axis range is never empty.
        double padding = high > low ? (high - low) * 0.05 : Math.max(Math.abs(high) * 0.05, 1);
        DebugLogger.log(area, Level.FINEST, this, "Range axis", low, high);
        axis.setRange(new Range(low - padding, high + padding));
    }

    protected void applyPlotStyle(XYPlot xyPlot, Color background) {
        xyPlot.setBackgroundPaint(background);
        xyPlot.setDomainGridlinePaint(Color.LIGHT_GRAY);
        xyPlot.setRangeGridlinePaint(Color.LIGHT_GRAY);
    }

    /**
     * Crosshairs are shown but not locked to data, so they sit exactly at the mouse values that
     * drawCrosshair sets.
     */
    protected void configureSubPlot(XYPlot xyPlot) {
        xyPlot.setDomainCrosshairVisible(true);
        xyPlot.setRangeCrosshairVisible(true);
        xyPlot.setDomainCrosshairLockedOnData(false);
        xyPlot.setRangeCrosshairLockedOnData(false);
    }

    /** Adds the series, in place of one of the same key when told to replace. */
    protected void addSeriesToCollection(boolean replace, XYSeriesCollection collection, XYSeries series) {
        // Series are matched by key. Without replace, an existing series of that key stays and the
        // new one is dropped. With replace, the old one is removed and the new one appended at the
        // end, so the order of the series can change.
        int index = collection.indexOf(series.getKey());
        if (index >= 0) {
            if (!replace) {
                return;
            }
            collection.removeSeries(index);
        }
        collection.addSeries(series);
    }

    protected void clearCollection(XYSeriesCollection collection) {
        if (collection != null) {
            collection.removeAllSeries();
        }
    }

    protected void resetSubPlot(SubPlotXYPlot subPlot) {
        // Removes annotations and domain markers but keeps the data; series are cleared
        // separately.
        subPlot.clearAnnotations();
        subPlot.clearDomainMarkers();
    }

    /** Shows the range of the underlying in every plot and fits the value axes to it. */
    protected void applyDomainRange(Range range) {
        // Nothing happens before initChart has built the plot, and a null range leaves the shared
        // range as it was.
        if (range == null || plot == null) {
            return;
        }
        // Stored first, so axes and charts created later read the new range from the settings.
        helper.setRange(range);
        // In a combined plot each sub plot's own domain axis is set too, before the parent's.
        if (plot instanceof CombinedDomainXYPlot) {
            for (Object subPlot : ((CombinedDomainXYPlot) plot).getSubplots()) {
                ((XYPlot) subPlot).getDomainAxis().setRange(range);
            }
        }
        // Value axes are refitted last, once every domain axis holds the new range.
        plot.getDomainAxis().setRange(range);
        updateRangeAxes();
    }

    protected void drawCrosshair(Point2D p, double x, double y, Rectangle2D plotArea, XYPlot paintedPlot) {
        // The domain value is set without notifying listeners and the range value with
        // notification, so each mouse move sends one change event.
        paintedPlot.setDomainCrosshairValue(x, false);
        paintedPlot.setRangeCrosshairValue(y);
    }

    protected void subscribe(T content, Map<ScanDefinition, ScanGroup> groups) {
        // Only records the groups as the ones the chart draws; nothing is fetched or redrawn here.
        subscribed = groups;
    }

    protected abstract double getDomain(T content);

    protected abstract Expiry getExpiry(T content);

    protected abstract XYPlot findSubPlot(Point2D point);

    public abstract PositionSource getPositionSource();

    protected abstract ScanDefinition adjustScanDefinition(ScanDefinition definition, T content, AtomicBoolean domainChange);

    public abstract void resubscribe(T content, Set<ScanDefinition> definitions);

    protected abstract ScanDefinition findScanDefinition(MarketData contract);

    public abstract Container getControlsContainer();

    protected abstract Map<Integer, D> createDatasets();

    protected abstract P createPlot(Map<Integer, D> datasets);

    public abstract void onScanDefinitionsChanged(T content, Map<MarketData, ScanDefinition> definitions, AtomicBoolean strikeChange);

    protected abstract void setDomainRange(Range range);

    protected abstract void updateRangeAxes();

    public abstract void clearAll();
}
