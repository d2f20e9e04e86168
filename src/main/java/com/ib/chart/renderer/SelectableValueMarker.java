package com.ib.chart.renderer;

import com.ib.jolt.util.DontObfuscate;

import java.awt.Paint;
import java.awt.Stroke;
import java.awt.geom.Rectangle2D;

import org.jfree.chart.entity.ChartEntity;
import org.jfree.chart.event.MarkerChangeEvent;
import org.jfree.chart.plot.ValueMarker;

/**
 * A {@code ValueMarker} that implements various interfaces to support more advanced interactivity.
 */
@DontObfuscate
public class SelectableValueMarker extends ValueMarker implements ChartEntityProviderIf, Selectable {

   /**
    * The paint and stroke are used in place of the standard ones while selected; no null check is
    * made here, so getPaint and getStroke return whatever was passed in.
    */
   private final Paint selectedPaint;
   private final Stroke selectedStroke;
   private boolean selected;

   /**
    * Creates a new marker.
    *
    * @param val the marker value.
    * @param paint the paint.
    * @param stroke the stroke
    * @param selectedPaint the paint when selected.
    * @param selectedStroke the stroke when selected.
    */
   public SelectableValueMarker(double val, Paint paint, Stroke stroke, Paint selectedPaint,
                                Stroke selectedStroke) {

      super(val, paint, stroke);
      this.selectedPaint = selectedPaint;
      this.selectedStroke = selectedStroke;
   }

   // method: getPaint
   // desc: Returns the current selection paint if selected, the standard paint otherwise
   @Override
   public Paint getPaint() {

      return isSelected() ? getSelectedPaint() : super.getPaint();
   }

   // method: getStroke
   // desc: Returns the current selection stroke if selected, the standard stroke otherwise
   @Override
   public Stroke getStroke() {

      return isSelected() ? getSelectedStroke() : super.getStroke();
   }

   // method: isSelected
   // desc: Whether or not this marker is selected
   @Override
   public boolean isSelected() {

      return selected;
   }

   // method: setSelected
   // desc: Sets whether or not this marker is selected
   @Override
   public void setSelected(boolean selected) {

      // Only a real change fires an event, so setting the same state twice causes no redundant
      // repaint or listener call.
      if (selected != this.selected) {
         this.selected = selected;
         // Notify listeners that this marker has changed.
         notifyListeners(new MarkerChangeEvent(this));
      }
   }

   // method: createEntity
   // desc: Creates a chart entity for this marker covering the given area
   @Override
   public ChartEntity createEntity(Rectangle2D plotArea) {

      // The entity refers back to this marker so a click on the plot area can reach its selection
      // state.
      return new SelectableEntity(this, plotArea, getLabel());
   }

   // method: equals
   // desc: Only the same object instances are equal
   @Override
   public boolean equals(Object obj) {

      // Identity equality keeps two markers with the same value and paint distinct, so each can be
      // selected and removed on its own even while its paint changes with selection.
      return obj == this;
   }

   // method: hashCode
   // desc: HashCode implementation corresponding to 'equals' method
   @Override
   public int hashCode() {

      return System.identityHashCode(this);
   }

   // method: getSelectedPaint
   // desc: Gets the paint used while this marker is selected
   protected Paint getSelectedPaint() {

      return this.selectedPaint;
   }

   // method: getSelectedStroke
   // desc: Gets the stroke used while this marker is selected
   protected Stroke getSelectedStroke() {

      return this.selectedStroke;
   }

   // method: toString
   // desc: Label and value, followed by " +" when selected
   @Override
   public String toString() {

      // For example a label "Limit" at value 5.0 gives "Limit = 5.0", or "Limit = 5.0 +" while
      // selected; a null label prints as "null".
      return getLabel() + (selected ? " = " + getValue() + " +" : " = " + getValue());
   }
}
