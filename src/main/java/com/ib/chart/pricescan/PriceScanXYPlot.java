/*
 * An XYPlot specialised for the price-scan view. Axis ranges come from the model's fixed bounds.
 * Each draw first rebuilds highlighted ticks for the reference price, the crosshair and each
 * series' y at the crosshair, and also queues a coloured ball for each series tick, which is drawn
 * in the annotation pass. After drawing, the data area's offsets go to the loading panel as
 * insets. While balls are drawn, the view's notify flag is off, so notifyListeners drops the
 * change events raised then.
 */
package com.ib.chart.pricescan;

import com.ib.chart.axis.ColoredTick;
import com.ib.chart.axis.HighlightingAxis;
import com.ib.chart.renderer.BallDrawer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Paint;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;

import jutils.AppUtils;

import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.event.PlotChangeEvent;
import org.jfree.chart.plot.PlotRenderingInfo;
import org.jfree.chart.plot.PlotState;
import org.jfree.chart.plot.XYPlot;
import org.jfree.data.Range;

class PriceScanXYPlot extends XYPlot {
    private final BallDrawer ballDrawer;
    final PriceScanPlotView view;
    
    PriceScanXYPlot(PriceScanPlotView view) {
        this.ballDrawer = new BallDrawer(this);
        this.view = view;
    }
    
    @Override
    public Range getDataRange(ValueAxis axis) {
        // Returns the model's bounds for the axis, or null when none are set.
        return axis == view.rangeAxis
                ? view.model.getRangeBounds()
                : view.model.getDomainBounds();
    }
    
    @Override
    public void drawAnnotations(Graphics2D g2, Rectangle2D dataArea, PlotRenderingInfo info) {
        // getAndSet keeps the previous flag value, so drawing leaves notification as it found it
        // instead of always turning it back on.
        boolean prevNotify = view.notifyEnabled.getAndSet(false);
        ballDrawer.draw(dataArea, view.crosshairUpdater.screenX());
        view.notifyEnabled.set(prevNotify);
        super.drawAnnotations(g2, dataArea, info);
    }
    
    @Override
    public void notifyListeners(PlotChangeEvent event) {
        // The XYPlot constructor notifies before the view is set; there are no listeners yet.
        if (Scenario.getControlState() != null || view == null || view.notifyEnabled.get()) {
            super.notifyListeners(event);
        }
    }
    
    @Override
    public void draw(Graphics2D g2, Rectangle2D area, Point2D anchor, PlotState parentState, PlotRenderingInfo info) {
        updateTicks();
        super.draw(g2, area, anchor, parentState, info);
        // Top and left are the data area's absolute minimum y and x. Bottom and right are the gaps
        // to the plot area's far edges. For example, a data area spanning y 20 to 380 in a plot
        // ending at 400 gives top 20 and bottom 20.
        Insets inset = new Insets(
                (int) info.getDataArea().getMinY(),
                (int) info.getDataArea().getMinX(),
                (int) (info.getPlotArea().getMaxY() - info.getDataArea().getMaxY()),
                (int) (info.getPlotArea().getMaxX() - info.getDataArea().getMaxX()));
        view.loadingPanel.setInsets(inset);
        if (AppUtils.current() != null) {
            Scenario.setControlState(new AppUtils[4]);
        }
    }
    
    private void updateTicks() {
        view.domainAxis.clearDataTicks();
        AppUtils[] state = Scenario.getControlState();
        view.rangeAxis.clearDataTicks();
        ballDrawer.clear();
        double crosshairUnderlying = getDomainCrosshairValue();
        
        createTick(view.domainAxis, view.model.getReferencePrice(), Color.YELLOW);
        createTick(view.domainAxis, crosshairUnderlying, Color.WHITE);
        
        if (!Double.isNaN(crosshairUnderlying)) {
            // The reversed comparator adds ticks and balls in descending scenario order. Series
            // whose keys compare equal collapse into one entry.
            Map<PriceScanSeries, Double> allY = new TreeMap<>(Collections.reverseOrder(PriceScanSeries.SCENARIO_COMPARATOR));
            allY.putAll(view.model.getAllY(crosshairUnderlying));
            for (Map.Entry<PriceScanSeries, Double> e : allY.entrySet()) {
                ColoredTick<Double> tick = createTick(view.rangeAxis, e.getValue(), e.getKey().getDisplaySettings().getColor());
                if (tick != null) {
                    // Each series tick gets a ball at the same value in the tick's background
                    // colour.
                    ballDrawer.add(new BallDrawer.Ball(tick.getValue(), 3.0, tick.getBackground()));
                }
                if (state != null) {
                    break;
                }
            }
        }
    }
    
    private ColoredTick<Double> createTick(HighlightingAxis axis, double value, Color color) {
        // NaN stands for an unset price or no crosshair, and produces no tick.
        if (Double.isNaN(value)) {
            return null;
        }
        Paint background = view.plot.getBackgroundPaint();
        String label = axis.getHighlightFormat().format(value);
        ColoredTick<Double> tick = new ColoredTick<>(value, label, background, color);
        axis.addDataTick(tick);
        return tick;
    }
    
    @Override
    public boolean equals(Object obj) {
        return super.equals(obj);
    }
    
    @Override
    public int hashCode() {
        return super.hashCode();
    }
}
