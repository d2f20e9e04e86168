/*
 * Listens to chart clicks and tracks one selected item. On a click it clears the old item's flag,
 * sets the new item's flag, then repaints the panel. Chart changes let it forget an item whose
 * flag was cleared elsewhere.
 */
package com.ib.chart.renderer;

import com.ib.chart.common.ChartMouseAdapter;
import com.ib.jolt.util.DontObfuscate;

import org.jfree.chart.ChartMouseEvent;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.event.ChartChangeEvent;
import org.jfree.chart.event.ChartChangeListener;

/**
 * Selects the {@link Selectable} item whose entity the user clicks, and drops the earlier
 * selection; a click elsewhere clears it.
 */
@DontObfuscate
public class EntitySelector extends ChartMouseAdapter implements ChartChangeListener {

   private final ChartPanel panel;
   private Selectable selected;

   public EntitySelector(ChartPanel panel) {
      this.panel = panel;
   }

   public Selectable getSelected() {
      return selected;
   }

   @Override
   public void chartMouseClicked(ChartMouseEvent event) {
      Selectable clicked = event.getEntity() instanceof SelectableEntity
            ? ((SelectableEntity) event.getEntity()).getOwner()
            : null;
      // Clicking the selected item again, or empty space with nothing selected, changes nothing
      // and skips the repaint.
      if (clicked == selected) {
         return;
      }
      if (selected != null) {
         selected.setSelected(false);
      }
      selected = clicked;
      if (selected != null) {
         selected.setSelected(true);
      }
      panel.repaint();
   }

   @Override
   public void chartChanged(ChartChangeEvent event) {
      // Without this, clicking that item again would match selected and return early, leaving it
      // unselected.
      if (selected != null && !selected.isSelected()) {
         selected = null;
      }
   }
}
