/*
 * Renders header cells centered. The font comes from the font type that IgnoreHeaderUITable sets,
 * else the table's font, else the look-and-feel header font. With auto tool tips on, non-blank
 * text also becomes an HTML tool tip sized to that font.
 */
package com.ib.jolt.gui.components;

import com.ib.jolt.gui.fonts.FontTools;
import com.ib.jolt.gui.fonts.FontTypeIf;
import com.ib.jolt.gui.fonts.HtmlTools;
import com.ib.jolt.util.DontObfuscate;
import com.ib.jolt.util.Strings;

import java.awt.Component;
import java.awt.Font;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;

/** Header cell renderer used by {@link IgnoreHeaderUITable}.
 *
 */
@DontObfuscate
public class IgnoreHeaderUIHeaderCellRenderer extends DefaultTableCellRenderer
{
   /**
    * Null until setFontType is called. While null, the fallback fonts below are used.
    */
   private FontTypeIf fontType;
   private boolean headerAutoToolTipEnabled;

   /** Constructor.
    *
    */
   public IgnoreHeaderUIHeaderCellRenderer()
   {
      setHorizontalAlignment(SwingConstants.CENTER);
   }

   /** Sets the font type of the table or the header.
    *
    * @param fontType - a font type to be used.
    */
   void setFontType(FontTypeIf fontType)
   {
      this.fontType = fontType;
   }

   public boolean isHeaderAutoToolTipEnabled()
   {
      return headerAutoToolTipEnabled;
   }

   public void setHeaderAutoToolTipEnabled(boolean enabled)
   {
      headerAutoToolTipEnabled = enabled;
   }

   /** {@inheritDoc} */
   @Override
   public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
   {
      // The superclass sets the text and colors on this same component. The font and tool tip set
      // below are applied on top, and the component is returned.
      super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

      Font font;
	   int flag = FontChangeListenerDialog.getFlag();
	   // While the shared flag in FontChangeListenerDialog is nonzero, only the font type's font
	   // is applied. In that case fontType must already be set, and no tool tip is made.
	   if(flag != 0) {
		   font = fontType.getFont();
		   setFont(font);
		   return this; 
	   }

	   FontTypeIf type = fontType;
      // The UIManager key is used only when the renderer is called without a table.
      if(type == null) {
    	  if(table == null) {
    		  font = UIManager.getFont("TableHeader.font");
    	  }
    	  else {
    		  font = table.getFont();
    	  }
      } 
      else {
    	  type = fontType;
        font = type.getFont();
      }
      setFont(font);
      if(headerAutoToolTipEnabled) {
         String text = getText();
         // Blank or whitespace-only text gets no new tool tip.
         if(!Strings.isWhitespace(text)) {
            // The HTML size is derived by FontTools from the chosen font's point size.
            text = HtmlTools.wrapWithHtmlFontSize(text, FontTools.calulateHtmlFontSize(font.getSize()));
            setToolTipText(text);
         }
      }
      return this;
   }
}
