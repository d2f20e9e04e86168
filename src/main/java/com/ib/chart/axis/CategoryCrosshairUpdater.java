/*
 * Tracks the category under the mouse on category plots whose domain axis is a
 * CategoryTrackerAxis. Each move over a chart panel finds the innermost plot under the pointer
 * and, if the category there has changed, stores it on the axis and fires an axis change event.
 * Axes it has set are remembered so that leaving the data area, leaving the panel or releasing a
 * button can null their category and notify them.
 */
package com.ib.chart.axis;

import com.ib.chart.common.ChartMouseAdapter;
import com.ib.chart.plot.Plots;
import com.ib.jolt.geom.Rectangles;
import com.ib.jolt.util.DontObfuscate;
import com.ib.jolt.util.Sets;

import java.awt.event.MouseEvent;
import java.util.Objects;
import java.util.Set;

import org.jfree.chart.ChartMouseEvent;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.event.AxisChangeEvent;
import org.jfree.chart.plot.CategoryPlot;

/**
 * A chart mouse listener that updates the category axes when the mouse moves over a category plot with a
 * tracker domain axis.  The axis is updated with the category at the mouse location, and reset when the mouse
 * leaves it.
 */
@DontObfuscate
public class CategoryCrosshairUpdater extends ChartMouseAdapter {
  
  /**
   * Axes given a category since the last reset; the set means each is reset once, however often it
   * was updated.
   */
  private final Set<CategoryTrackerAxis> trackedAxes = Sets.newHashSet();

  @Override public void chartMouseMoved(ChartMouseEvent event) {
    // Stays true unless the pointer is over a category plot with a tracker domain axis; any other
    // case resets all tracked axes.
    boolean outside = true;
    var panel = (ChartPanel) event.getTrigger().getSource();
    if (panel != null) {
      // Converted to Java2D space so it can be compared with the rendered data areas.
      var pt = panel.translateScreenToJava2D(event.getTrigger().getPoint());
      var info = panel.getChartRenderingInfo();
      if (info != null) {
        var plotInfo = info.getPlotInfo();
        if (Rectangles.contains(plotInfo.getDataArea(), pt)) {
          var plot = Plots.findInnermostPlot(panel.getChart().getPlot(), plotInfo, pt);
          if (plot != null && plot.getPlot() instanceof CategoryPlot) {
            var catPlot = (CategoryPlot) plot.getPlot();
            var axis = catPlot.getDomainAxis();
            if (axis instanceof CategoryTrackerAxis) {
              outside = false;
              var catAxis = (CategoryTrackerAxis) axis;
              Comparable<?> category =
                  Plots.findSelectedCategory(catPlot, axis, plot.getRenderingInfo().getDataArea(), pt);
              // Events fire only on a change of category, so moving within one category causes no
              // redraw.
              if (!Objects.equals(catAxis.category().get(), category)) {
                // update axis
                catAxis.category().set(category);
                trackedAxes.add(catAxis);
                catAxis.notifyListeners(new AxisChangeEvent(catAxis));
              }
            }
          }
        }
      }
    }
    
    if (outside)
      resetCrosshair();
  }

  @Override public void mouseExited(MouseEvent e) {
    resetCrosshair();
  }

  @Override public void mouseReleased(MouseEvent e) {
    resetCrosshair();
  }
  
  private void resetCrosshair() {
    for (var axis : trackedAxes) {
      axis.category().set(null);
      axis.notifyListeners(new AxisChangeEvent(axis));
    }
    trackedAxes.clear();
  }
}
