package com.ib.chart.renderer;

import com.ib.chart.axis.CategoryTracker;
import com.ib.jolt.util.DontObfuscate;

import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.Rectangle2D;
import java.util.Objects;

import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.renderer.category.CategoryItemRendererState;
import org.jfree.chart.renderer.category.DefaultCategoryItemRenderer;
import org.jfree.data.category.CategoryDataset;

/**
 * A {@code CategoryItemRenderer} that highlights a currently selected category.
 */
@DontObfuscate
public class SelectedCategoryRenderer extends DefaultCategoryItemRenderer {

   private transient CategoryTracker tracker;
   private transient CategoryDataset dataset;

   // method: drawItem
   // desc: Remembers the category tracker and dataset, then draws the item
   @Override
   public void drawItem(final Graphics2D g2, final CategoryItemRendererState state,
                        final Rectangle2D dataArea, final CategoryPlot plot, final CategoryAxis domainAxis,
                        final ValueAxis rangeAxis, final CategoryDataset dataset, final int row, final int column,
                        final int pass) {

      // The tracker and dataset are captured on every item draw because getItemShape receives only
      // row and column; a domain axis that is not a CategoryTracker clears any earlier tracker, so
      // nothing highlights.
      this.tracker = domainAxis instanceof CategoryTracker ? (CategoryTracker) domainAxis : null;
      this.dataset = dataset;
      super.drawItem(g2, state, dataArea, plot, domainAxis, rangeAxis, dataset, row, column, pass);
   }

   // method: getItemShape
   // desc: Returns the selected or default item shape, as necessary
   @Override
   public Shape getItemShape(final int row, final int column) {

      // The selection test works only once drawItem has run for the current plot; before that both
      // fields are null and the default shape is returned.
      return isSelectedCategory(column) ? getSelectedItemShape(row, column) : super.getItemShape(row, column);
   }

   // method: equals
   // desc: Only the same object instances are equal
   @Override
   public boolean equals(Object obj) {

      // Identity equality, so renderers with equal settings are still told apart by the plot.
      return obj == this;
   }

   // method: hashCode
   // desc: HashCode implementation corresponding to 'equals' method
   @Override
   public int hashCode() {

      return System.identityHashCode(this);
   }

   // method: getSelectedItemShape
   // desc: Provides a shape in the case of a selected category.
   protected Shape getSelectedItemShape(final int row, final int column) {

      // Subclasses override this to give a distinct highlight shape; by default a selected
      // category looks the same as any other.
      return super.getItemShape(row, column);
   }

   // method: isSelectedCategory
   // desc: Whether or not the category at the given column is selected
   protected final boolean isSelectedCategory(final int column) {

      // Compares the tracker's current category with the dataset's column key; Objects.equals
      // treats two null keys as a match.
      return this.tracker != null && dataset != null &&
             Objects.equals(this.tracker.category().get(), this.dataset.getColumnKey(column));
   }
}
