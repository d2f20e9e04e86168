/*
 * Keeps a set of switchable column maps and an owner. Its static helpers take the helper as their
 * spec and match a layout's columns to those maps by id. customize stores the present widths, and
 * applySaved later puts them back.
 */
package feature.blotter.confirm;

import jcolumn.Column;
import jcolumn.Layout;

/**
 * The customizable columns of the confirmation layout and what applying the saved settings does
 * to them.
 */
class ConfigHelper
{
   private final SwitchableColumn[] maps;
   private final Object owner;

   ConfigHelper(SwitchableColumn[] maps, Object owner)
   {
      this.maps = maps;
      this.owner = owner;
   }

   private SwitchableColumn find(int columnId)
   {
      for (SwitchableColumn map : maps)
      {
         // A column matches a map by its own id or by its switched id, and the first matching map
         // wins; null means the column is not customizable.
         if (map.columnId == columnId || map.switchedId == columnId)
            return map;
      }
      return null;
   }

   static boolean isCustomizable(ConfigHelper spec, Layout layout, Column column)
   {
      return spec.find(column.getId()) != null;
   }

   /** Keeps the present widths of the customizable columns as their saved widths. */
   static void customize(ConfigHelper spec, Layout layout)
   {
      for (Column column : layout.getColumns())
      {
         SwitchableColumn map = spec.find(column.getId());
         // Columns without a map are skipped; a second column matching the same map overwrites the
         // width stored first.
         if (map != null)
            map.savedWidth = column.getWidth();
      }
   }

   /** Gives the customizable columns their saved widths. */
   static void applySaved(ConfigHelper spec, Layout layout)
   {
      for (Column column : layout.getColumns())
      {
         SwitchableColumn map = spec.find(column.getId());
         // A map that has never been customized has no saved width, so its column keeps its
         // present width.
         if (map != null && map.savedWidth != null)
            column.setWidth(map.savedWidth);
      }
   }
}
