/*
 * Internal-frame version of the dialog's font handling. Showing registers with the FontMgrIf and
 * applies the current fonts, and disposing deregisters.
 */
package com.ib.jolt.gui.components;

import com.ib.jolt.gui.fonts.FontChangeListenerIf;
import com.ib.jolt.gui.fonts.FontMgrIf;
import com.ib.jolt.util.DontObfuscate;

import javax.swing.JInternalFrame;

/**
 * @see FontChangeListenerDialog
 */
@DontObfuscate
public abstract class FontChangedListenerInternalFrame
   extends JInternalFrame
   implements FontChangeListenerIf
{
   private final FontMgrIf fontMgr;

   /** Creates a new internal frame that uses the given {@link FontMgrIf}.
    */
   public FontChangedListenerInternalFrame(FontMgrIf fontMgr)
   {
      this.fontMgr = fontMgr;
   }

   @Override public void setVisible(boolean visible)
   {
	   int flag = FontChangeListenerDialog.checkFlag();
	   boolean visible1 = visible;
	   if(flag != 0) {
		   if(visible1 == isVisible()) {
			   return;
		   }
		   visible1 = visible;
	   }
	   if(visible1) {
         fontMgr.addFontChangeListener(this);
         onFontChanged(fontMgr);
         // While the shared flag is 0, showing ends here and skips the deregistration below.
         if(flag != 0) {
        	 super.setVisible(visible);
        	 return;
         }
      }
	   // Hiding deregisters only while the shared flag is 0, and only if a font manager was given.
	   // While the flag is nonzero, the frame stays registered after showing or hiding.
	   if(flag != 0) {
		   if(fontMgr != null) {
			   fontMgr.removeFontChangeListener(this);
		   }
	   }
      super.setVisible(visible);
   }

   @Override public void dispose()
   {
      fontMgr.removeFontChangeListener(this);
      super.dispose();
   }

}
