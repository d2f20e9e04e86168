package com.ib.chart.renderer;

import com.ib.chart.data.DataPoint;
import com.ib.chart.data.Datasets;
import com.ib.chart.data.SeriesSelectable;
import com.ib.jolt.util.DontObfuscate;
import com.ib.jolt.util.Sets;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Shape;
import java.awt.geom.Rectangle2D;
import java.util.Set;

import org.jfree.chart.plot.PlotRenderingInfo;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYItemRendererState;
import org.jfree.data.xy.XYDataset;

/**
 * A {@code XYLineAndShapeRenderer} that keeps track of selected items. A selected shape highlights
 * differently from default shapes on the chart.
 */
@DontObfuscate
public class SelectedXYLineAndShapeRenderer extends ClippingXYLineAndShapeRenderer
      implements SelectedXYItemRenderer {

   /**
    * Selection is held as DataPoint values, which include the dataset, so a point selected in one
    * dataset does not match the same indices in another.
    */
   private final Set<DataPoint> selectedItems = Sets.newHashSet();
   private XYDataset dataset;

   /**
    * Standard Constructor.
    */
   public SelectedXYLineAndShapeRenderer() {

      super(true, true);
   }

   // method: select
   // desc: Marks the given data point as selected
   @Override
   public void select(DataPoint item) {

      // Adding does not repaint the chart; callers must trigger a redraw to see the change.
      selectedItems.add(item);
   }

   // method: clearSelection
   // desc: Clears out the current selection
   @Override
   public void clearSelection() {

      selectedItems.clear();
   }

   // method: initialise
   // desc: Remembers the dataset being rendered
   @Override
   public XYItemRendererState initialise(final Graphics2D g2, final Rectangle2D dataArea, final XYPlot plot,
                                         final XYDataset dataset, final PlotRenderingInfo info) {

      // Captured here because getSeriesPaint, isSelected and isOnlyItemInSeries take no dataset
      // argument; they reflect the dataset last initialised.
      this.dataset = dataset;
      return super.initialise(g2, dataArea, plot, dataset, info);
   }

   // method: getSeriesPaint
   // desc: Returns the highlight paint if the requested series is the dataset's selected series, or the default
   //      paint otherwise
   @Override
   public Paint getSeriesPaint(int series) {

      // Only one series can be highlighted, as chosen by a SeriesSelectable dataset; other
      // datasets never highlight a series.
      return isSelectedSeries(series) ? getHighlightedSeriesPaint() : getDefaultSeriesPaint(series);
   }

   // method: isSelectedSeries
   // desc: Whether or not this series is selected
   private boolean isSelectedSeries(final int series) {

      return (this.dataset instanceof SeriesSelectable) &&
             (series == ((SeriesSelectable) this.dataset).getSelectedSeries());
   }

   // method: getItemShape
   // desc: If the requested item is selected, returns the selected shape. Otherwise, calls default implementation.
   @Override
   public Shape getItemShape(int series, int item) {

      return isSelected(series, item) ? getSelectedItemShape(series, item) : super.getItemShape(series, item);
   }

   // method: getItemShapeVisible
   // desc: Shows the shape if it is visible by default, selected, or the only item in its series
   @Override
   public boolean getItemShapeVisible(final int series, final int item) {

      // A shape hidden by default is still shown when it is selected, or when it is the lone point
      // of its series, which would otherwise have no line segment and be invisible.
      boolean b = super.getItemShapeVisible(series, item);
      if (!b) {
         b = isSelected(series, item);
         if (!b) {
            b = isOnlyItemInSeries(series, item);
            if (!b) {
               return false;
            }
         }
      }
      return true;
   }

   // method: equals
   // desc: Only the same object instances are equal
   @Override
   public boolean equals(Object obj) {

      return obj == this;
   }

   // method: hashCode
   // desc: HashCode implementation corresponding to 'equals' method
   @Override
   public int hashCode() {

      return System.identityHashCode(this);
   }

   // method: getSelectedItemShape
   // desc: Provides a shape in the case that a plot has a selected item
   protected Shape getSelectedItemShape(final int series, final int item) {

      return super.getItemShape(series, item);
   }

   // method: getDefaultSeriesPaint
   // desc: Provides the standard paint for the series
   protected Paint getDefaultSeriesPaint(final int series) {

      return super.getSeriesPaint(series);
   }

   // method: getHighlightedSeriesPaint
   // desc: Provides a paint for the selected series
   protected Paint getHighlightedSeriesPaint() {

      // Fixed white highlight; subclasses override to change it.
      return Color.WHITE;
   }

   // method: isSelected
   // desc: Returns whether the item at the given series and item index is selected
   protected final boolean isSelected(final int series, final int item) {

      // A new DataPoint is built per lookup, so this relies on DataPoint equality by dataset,
      // series and item rather than identity.
      return selectedItems.contains(new DataPoint(this.dataset, series, item));
   }

   // method: isOnlyItemInSeries
   // desc: Whether or not this is the only item in the series so we don't omit points when series
   //      only has one item.
   protected boolean isOnlyItemInSeries(int series, int item) {

      // For example a series with exactly one item returns true only for item 0.
      return item == 0 && Datasets.getItemCount(this.dataset, series) == 1;
   }
}
