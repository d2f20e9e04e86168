/*
 * Waits for a displayability change on the given HueChooser. It then builds the chooser's palette,
 * removes itself, and revalidates and repaints the chooser so the new icon is laid out and drawn.
 */
package com.ib.jolt.gui.components;

import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;

/**
 * Hierarchy listener that initializes the palette of the chooser
 * once it becomes displayable.
 */
class HueChooserListener implements HierarchyListener
{
   private final HueChooser chooser;

   HueChooserListener(HueChooser chooser)
   {
      this.chooser = chooser;
   }

   @Override
   public void hierarchyChanged(HierarchyEvent evt) {
      int flag = FontChangeListenerDialog.getFlag();
      long changeFlags = evt.getChangeFlags();
      long displayabilityBit = changeFlags & (long)HierarchyEvent.DISPLAYABILITY_CHANGED;
      // The masked bit is either 0 or the positive DISPLAYABILITY_CHANGED value, so changed ends
      // up 0 or 1.
      int changed = displayabilityBit < 0L ? -1 : (displayabilityBit == 0L ? 0 : 1);
      if(flag == 0) {
         if(changed == 0) {
            return;
         }
         changed = chooser.isDisplayable() ? 1 : 0;
      }
      if(changed == 0) {
         return;
      }
      // Removing the listener first means later hierarchy events never rebuild the palette.
      chooser.removeHierarchyListener(this);
      chooser.initializePalette();
      chooser.revalidate();
      chooser.repaint();
   }
}
