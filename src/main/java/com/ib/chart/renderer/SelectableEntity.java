/*
 * Chart entity that remembers which Selectable it stands for, so EntitySelector can map a click
 * back to the item.
 */
package com.ib.chart.renderer;

import java.awt.Shape;

import org.jfree.chart.entity.ChartEntity;

/** The clickable area of a {@link Selectable} chart item. */
public class SelectableEntity extends ChartEntity {

   /**
    * Transient, so it is null in a deserialized copy of the entity.
    */
   private final transient Selectable owner;

   public SelectableEntity(Selectable owner, Shape area, String toolTipText) {
      super(area, toolTipText);
      this.owner = owner;
   }

   public Selectable getOwner() {
      return owner;
   }
}
