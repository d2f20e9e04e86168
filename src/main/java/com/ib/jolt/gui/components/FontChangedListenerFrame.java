/*
 * Frame version of the dialog's font handling. It registers with its FontMgrIf and applies the
 * current fonts through onFontChanged when shown. It deregisters when hidden or disposed.
 */
package com.ib.jolt.gui.components;

import com.ib.jolt.gui.fonts.FontChangeListenerIf;
import com.ib.jolt.gui.fonts.FontMgrIf;
import com.ib.jolt.util.DontObfuscate;

import javax.swing.JFrame;

/**
 * @see FontChangeListenerDialog
 */
@DontObfuscate
public abstract class FontChangedListenerFrame
   extends JFrame
   implements FontChangeListenerIf
{
   private final FontMgrIf fontMgr;

   /** Creates a new frame that uses the given {@link FontMgrIf}.
    */
   public FontChangedListenerFrame(FontMgrIf fontMgr)
   {
      this.fontMgr = fontMgr;
   }

   @Override public void setVisible(boolean visible)
   {
	   // checkFlag is nonzero only while the shared flag in FontChangeListenerDialog is 0. Only
	   // then does a call that leaves visibility unchanged return early.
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
         // While the shared flag is nonzero, the frame deregisters right after the fonts are
         // applied, so it receives them only once.
         if(flag == 0) {
            fontMgr.removeFontChangeListener(this);
         }
      }
      else {
         fontMgr.removeFontChangeListener(this);
      }

      super.setVisible(visible);
   }

   @Override public void dispose()
   {
      fontMgr.removeFontChangeListener(this);
      super.dispose();
   }

}
