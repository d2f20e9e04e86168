/*
 * Renderer contract for adding data points to a selection, drawn apart, and for dropping the whole
 * selection.
 */
package com.ib.chart.renderer;

import com.ib.chart.data.DataPoint;

import org.jfree.chart.renderer.xy.XYItemRenderer;

/** An XY renderer that draws selected data points apart from the others. */
public interface SelectedXYItemRenderer extends XYItemRenderer {
   void select(DataPoint item);

   void clearSelection();
}
