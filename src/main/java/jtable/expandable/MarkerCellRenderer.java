package jtable.expandable;

import feature.optionselector.OptionSelectorStrikeColumn;
import feature.optionseries.OptionSeriesStrikeColumn;

import jalrotor.marketvalue.AnnotatedTableModel;

import java.awt.Color;
import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.util.HashMap;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;

import jclient.BaseRow;

import jtable.basic.AlternatingHighlightRenderer;
import jtable.basic.IColumn;
import jtable.basic.TableStyler;
import jtable.basic.CellRendererContext;
import jtable.basic.BrighteningTableModel;
import jtable.basic.RowBrighteningColumn;
import jtable.inline.InlineEditor;
import jtable.jtsrow.AlternatingRowModel;
import jtable.jtsrow.HighlightRow;
import jtable.jtsrow.TableRow;
import jtable.row.RowValues;

import veldaren.plaf.ForegroundAwareRenderer;

import jutils.AppUtils;

import mivalia.ForQA;

import trader.common.data.table.SeriesRow;
import trader.option.data.OptionDataModel;
import trader.option.gui.OptionGroupRow;
import trader.option.gui.SimpleDescriptionColumn;

/**
 * Helpers for row annotations and for the background colors of alternating, selected and
 * highlighted rows.
 */
public class MarkerCellRenderer implements ForQA
{
   public static final String BRIGHTENED_COLORS_KEY = "brightenedColors";
   public static final String BRIGHTNESS_LEVEL_KEY = "brightnessLevel";

   /**
    * Get the value of annotations for a table row.
    *
    * @param table the JTable
    * @param isSelected whether or not cell is selected
    * @param hasFocus whether or not cell has focus
    * @param row the row of the table
    * @param column the column of the table
    *
    * @return the model's annotation value for the row
    */
   public boolean getValue(JTable table, boolean isSelected, boolean hasFocus, int row, int column)
   {
      AnnotatedTableModel model;

      if (QaSwitch.isActive())
      {
         if (table == null)
         {
            AppUtils.logError("QA Error: table is null during MarkerCellRenderer.getValue()");
            return false;
         }
      }

      // The model must implement AnnotatedTableModel, or the cast throws ClassCastException.
      model = (AnnotatedTableModel)table.getModel();

      return(model.hasAnnotations(model.getRow(row)));
   }   // getValue

   /**
    * Renders a row with alternating colors.
    * @param model the TableModel
    * @param component the Component (Row Renderer)
    * @param row the row.
    * @param column the column
    * @param rowSelected true if the row is selected for any reason, false if not.
    */
   public static boolean renderAlternatingRow( TableModel model, Component component, int row, int column, boolean rowSelected )
   {
      // just a wrapper to hide the row argument
      return(renderAlternatingRow(model, component, null, row, column, rowSelected));
   }
   
   /**
    * Renders a row with alternating colors.
    * @param model the TableModel
    * @param component the Component (Row Renderer)
    * @param baserow the row object, or null to look it up in the model
    * @param row the row.
    * @param column the column
    * @param rowSelected true if the row is selected for any reason, false if not.
    */
   public static boolean renderAlternatingRow( TableModel model, Component component, BaseRow baserow, int row, int column, boolean rowSelected )
   {
      // With QaSwitch inactive no colors change, and the result is just rowSelected.
      if (!QaSwitch.isActive())
      {
         return(rowSelected);
      }

      // A model may decide alternation itself; otherwise odd rows (1, 3, 5...) alternate.
      boolean alternate = (model instanceof AlternatingRowModel) ?
                           ((AlternatingRowModel)model).isAlternateRow(row): ( ((row % 2) == 1));
      
      // Only selected rows that are not alternate rows are checked for an expanded inline editor.
      if (rowSelected && !alternate && (model instanceof CellRendererContext))
      {
         CellRendererContext cellModel = (CellRendererContext)model;
         Object rowObject = (baserow != null)? baserow: cellModel.getRowObject(row,column);

         if (cellModel.getInlineManager() != null)
         {
            if (rowObject instanceof TableRow)
            {
               TableRow tableRow = (TableRow)rowObject;

               if ( cellModel.getInlineManager().isExpanded(tableRow))
               {
                  // leave the row alone while its inline editor has the focus
                  Component focusOwner = KeyboardFocusManager.
                     getCurrentKeyboardFocusManager().getFocusOwner();
                  if (focusOwner != null)
                  {
                     // Identity comparison: the InlineEditor enclosing the focus owner must be
                     // this row's editor for the row to be left untouched.
                     if (SwingUtilities.getAncestorOfClass(InlineEditor.class,
                        focusOwner) == cellModel.getInlineManager().getEditor(cellModel,tableRow))
                     {
                        return false;
                     }
                  }
               }
            }
         }
      }

      // Rows that are neither alternate nor selected keep their colors.
      if (!alternate && !rowSelected)
      {
         return false;
      }

      // Models without cell context or BrighteningTableModel get the generic highlight and report true.
      if (!(model instanceof CellRendererContext))
      {
         component.setBackground(TableStyler.highlight(component.getBackground()));
         return true;
      }

      if (!(model instanceof BrighteningTableModel))
      {
         component.setBackground(TableStyler.highlight(component.getBackground()));
         return true;
      }

      // brighten or darken color
      CellRendererContext cellModel = (CellRendererContext)model;
      IColumn columnObj;
      
      // RowValues models also receive baserow, so the column can depend on the row object.
      if (!(model instanceof RowValues))
      {
         columnObj = cellModel.getColumn(column,row);
      }
      else
      {
         columnObj = ((RowValues)model).getColumn(column,row,baserow);
      }
      
      // In option models, strike columns and simple-view description or group cells keep their
      // colors and report false.
      if (model instanceof OptionDataModel)
      {
         if (((OptionDataModel)model).isSimpleView())
         {
            if (columnObj instanceof SimpleDescriptionColumn)
               return(false);
            
            if (baserow instanceof OptionGroupRow)
               return(false);
         }
         
         if (columnObj instanceof OptionSelectorStrikeColumn)
            return(false);
         
         if ((columnObj instanceof OptionSeriesStrikeColumn) &&
             !(baserow instanceof SeriesRow))
            return(false);
      }

      // Columns that are not RowBrighteningColumn brighten only the background, uncached, and report
      // false.
      if ((columnObj != null) && !(columnObj instanceof RowBrighteningColumn))
      {
         component.setBackground(((BrighteningTableModel)model).brighten(component.getBackground()));
         return false;
      }

      Object rowObject = (baserow != null)? baserow: cellModel.getRowObject(row,column);
      HighlightRow highlightRow = (rowObject instanceof HighlightRow)? (HighlightRow)rowObject: null;
      boolean highlighted = (highlightRow != null) && highlightRow.isHighlighted();

      // A null column, a highlighted row, or a column asking to brighten on a component that is
      // not an AlternatingHighlightRenderer all lead to brightening.
      boolean brighten = (columnObj == null) ||
                         ( ((RowBrighteningColumn)columnObj).shouldBrighten(highlightRow) &&
                           !(component instanceof AlternatingHighlightRenderer) ) ||
                         highlighted;

      if (!brighten)
      {
         // Such components get the chance to paint the alternating highlight themselves.
         if (component instanceof AlternatingHighlightRenderer)
            ((AlternatingHighlightRenderer)component).renderAlternatingHighlight((BrighteningTableModel)model);

         return false;
      }

      Color brighterBackground, brighterForeground;
      Color background = component.getBackground();
      Color foreground = component.getForeground();
      
      if (component instanceof JComponent)
      {
         JComponent componentJ = (JComponent)component;
         HashMap brightenedColors;

         // brightened colors are cached on the component for the current brightness level
         Integer iLevel = (Integer)componentJ.getClientProperty(BRIGHTNESS_LEVEL_KEY);
         // Brightened colors are keyed by the original color, so each color is brightened at most
         // once per component and brightness level.
         brightenedColors = (HashMap)componentJ.getClientProperty(BRIGHTENED_COLORS_KEY);

         // A missing cache or a changed TableStyler.brightnessLevel replaces the map, so colors
         // from an old level are never reused.
         if( (iLevel == null)
              ||
               (brightenedColors == null)
              ||
               (iLevel.intValue() != TableStyler.brightnessLevel)
           )
         {
            brightenedColors = new HashMap();
            componentJ.putClientProperty(BRIGHTENED_COLORS_KEY,brightenedColors);
            componentJ.putClientProperty(BRIGHTNESS_LEVEL_KEY,TableStyler.brightnessLevel);
         }

         brighterBackground = (Color)brightenedColors.get(background);
         brighterForeground = (Color)brightenedColors.get(foreground);

         if (brighterBackground == null)
         {
            // A null color is skipped and its brightened value stays null.
            if (background != null)
            {
               brighterBackground = ((BrighteningTableModel)model).brighten(background);
               brightenedColors.put(background,brighterBackground);
            }
         }

         if (brighterForeground == null)
         {
            if (foreground != null)
            {
               brighterForeground = ((BrighteningTableModel)model).brighten(foreground);
               brightenedColors.put(foreground,brighterForeground);
            }
         }
      }
      else
      {
         // Components that are not JComponents have no client properties, so their colors are
         // brightened on every call.
         brighterBackground = ((BrighteningTableModel)model).brighten(background);
         brighterForeground = ((BrighteningTableModel)model).brighten(foreground);
      }
      
      // Only ForegroundAwareRenderer components get the brightened foreground; others keep their
      // own.
      if (component instanceof ForegroundAwareRenderer)
      {
         component.setBackground(brighterBackground);
         component.setForeground(brighterForeground);
         return true;
      }
      
      component.setBackground(brighterBackground);
      return true;
   }
}
