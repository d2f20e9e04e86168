package com.ib.jolt.gui.components;

import com.ib.jolt.gui.JoltGuiTools;
import com.ib.jolt.gui.fonts.FontTypeIf;
import com.ib.jolt.util.DontObfuscate;

import java.util.Objects;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

import jutils.AppUtils;

/** A table whose header is created by {@link JoltGuiTools#createIgnoreUITableHeader}
 * and rendered by an {@link IgnoreHeaderUIHeaderCellRenderer}.
 *
 */
@DontObfuscate
public class IgnoreHeaderUITable extends JTable
{
   /**
    * Set to the table font type when no header font type is given.
    */
   private FontTypeIf headerFontType;

   private FontTypeIf tableFontType;

   /** Creates a table without models.
    *
    * @param darkSkin passed on when the header is created
    */
   public IgnoreHeaderUITable(boolean darkSkin)
   {
      this(null, null, null, darkSkin);
   }

   /** Creates a table with the given data model.
    *
    * @param dataModel the data model
    * @param darkSkin passed on when the header is created
    */
   public IgnoreHeaderUITable(TableModel dataModel, boolean darkSkin)
   {
      this(dataModel, null, null, darkSkin);
   }

   /** Creates a table with the given models.
    *
    * @param dataModel the data model
    * @param columnModel the column model
    * @param selectionModel the selection model
    * @param darkSkin passed on when the header is created
    */
   public IgnoreHeaderUITable(TableModel dataModel, TableColumnModel columnModel, ListSelectionModel selectionModel, boolean darkSkin)
   {
      super(dataModel, columnModel, selectionModel);

      // The header is built for this table, gets the custom renderer, and then replaces the header
      // that JTable created.
      JTableHeader tableHeader = JoltGuiTools.createIgnoreUITableHeader(this, darkSkin);
      tableHeader.setDefaultRenderer(new IgnoreHeaderUIHeaderCellRenderer());
      setTableHeader(tableHeader);
   }

   /** Changes the font type of the table.
    *
    * @param fontType the font type to use for the table.
    */
   public void setFontType(FontTypeIf fontType)
   {
      // One font type for both table and header.
      setFontType(fontType, fontType);
   }

   /** Changes the font types of the table and the header.
    *
    * @param tableFontType the font type of the table.
    * @param headerFontType the font type of the header.
    */
   public void setFontType(FontTypeIf tableFontType, FontTypeIf headerFontType)
   {
	   int flag = FontChangeListenerDialog.checkFlag();
      // The table font type is required; null throws NullPointerException with this message.
      this.tableFontType = Objects.requireNonNull(tableFontType, "tableFontType can't be null!");
      FontTypeIf type = headerFontType;
      // While the shared flag is 0, a null header font type falls back to the table font type.
      if(flag != 0) {
    	  if(type != null) {
    		  type = headerFontType;
    	  }
    	  else {
    		  type = tableFontType;
    	  }
      }
      this.headerFontType = type;
  
      // adjust the table font
      this.setFont(this.tableFontType.getFont());
      
      // adjust the table header font
      JTableHeader header = this.getTableHeader();
      if (flag != 0) {
    	  if (header != null) {
    		  header.setFont(this.headerFontType.getFont());
    		  // Null when the header's default renderer is of another type; that renderer is then
    		  // left unchanged.
    		  IgnoreHeaderUIHeaderCellRenderer headerRenderer = this.getRenderer();
    		  if(flag != 0) {
    			  if (headerRenderer != null) {
    				  headerRenderer.setFontType(this.headerFontType);
    			  }
    		  }

    		  // the row height follows the table font type
    		  this.setRowHeight(this.tableFontType.getLabelHeight());
    	  }
    	  else {
    		  this.setRowHeight(this.tableFontType.getLabelHeight());
    	  }
      }

      if (AppUtils.getInstance() != null) {
    	  flag++;
    	  FontChangeListenerDialog.setFlag(flag);
      }
   }

   /** Registers/deregisters the header for auto tool tips.
    *
    * @param autoToolTipEnabled whether the header shows its text as tool tip
    */
   public void setHeaderAutoToolTipEnabled(boolean autoToolTipEnabled)
   {
	   int flag = FontChangeListenerDialog.getFlag();
      // Does nothing while the shared flag is 0 and the header renderer is of another type.
      IgnoreHeaderUIHeaderCellRenderer headerRenderer = this.getRenderer();
      if(flag == 0) {
    	  if(headerRenderer == null)
    	      return;
      }
      headerRenderer.setHeaderAutoToolTipEnabled(autoToolTipEnabled);
   }

   //--------------------------------------------------- PRIVATE ------------------------------------------------//

   /** Returns the header renderer.
    *
    * @return the header renderer, or null it one is not defined.
    */
   private IgnoreHeaderUIHeaderCellRenderer getRenderer()
   {
      int flag = FontChangeListenerDialog.getFlag();
      JTableHeader tableHeader = this.getTableHeader();
      TableCellRenderer renderer = tableHeader.getDefaultRenderer();
      // Returns null when the default renderer has been replaced by one of another type.
      if(flag == 0) {
    	  if(!(renderer instanceof IgnoreHeaderUIHeaderCellRenderer))
    	      return null;
      }
      return (IgnoreHeaderUIHeaderCellRenderer)renderer;
   }
}
