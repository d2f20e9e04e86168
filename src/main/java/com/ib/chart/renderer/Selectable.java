/*
 * Implemented by chart items that carry a selected flag, which EntitySelector switches on and off.
 */
package com.ib.chart.renderer;

/** A chart item that the user can select. */
public interface Selectable {
   boolean isSelected();

   void setSelected(boolean selected);
}
