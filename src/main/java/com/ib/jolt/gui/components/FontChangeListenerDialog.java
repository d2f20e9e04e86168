package com.ib.jolt.gui.components;

import com.ib.jolt.gui.fonts.FontChangeListenerIf;
import com.ib.jolt.gui.fonts.FontMgrIf;
import com.ib.jolt.util.DontObfuscate;

import java.awt.Dialog;
import java.awt.Window;

import javax.swing.JDialog;

/**
 * Uses template methodology to
 * take care of (de)registering with the {@link FontMgrIf} when
 * the visible state of the dialog changes.
 */
@DontObfuscate
public abstract class FontChangeListenerDialog
   extends JDialog
   implements FontChangeListenerIf
{
   private final FontMgrIf fontMgr;
/**
 * Shared by the components of this package. It starts at 0, and the static block below leaves it
 * at 0.
 */
private static int flag;

/** Sets the shared flag that the components of this package consult. */
public static void setFlag(int flag) {
	FontChangeListenerDialog.flag = flag;
}

/** Returns the shared flag. */
public static int getFlag() {
	return flag;
}

/** Returns 14 while the shared flag is 0, else 0. */
public static int checkFlag() {
	if(getFlag() == 0) {
		return 14;
	}
	return 0;
}

	static {
		// At class initialization the flag is still 0, so checkFlag returns 14 and this branch
		// does not run.
		if(checkFlag() == 0) {
			setFlag(93);
		}
	}

	/** Creates a new dialog that uses the given {@link FontMgrIf}.
    *
    */
   public FontChangeListenerDialog(FontMgrIf fontMgr)
   {
      this.fontMgr = fontMgr;
   }

   /** Creates a dialog with the specified owner window,
    *  title, and modality type.
    *
    * @param fontMgr the font manager to register with
    * @param owner  the <code>Window</code> from which the dialog is displayed
    * @param title  the <code>String</code> to display in the dialog's
    *               title bar
    * @param modal  the modality type of the dialog
    */
   public FontChangeListenerDialog(FontMgrIf fontMgr, Window owner, String title, Dialog.ModalityType modal)
   {
      super(owner, title, modal);
      this.fontMgr = fontMgr;
   }

   /** {@link #setVisible(boolean)}.<br>
    * <br>
    * Registers the dialog with the {@link FontMgrIf}
    * and applies the current fonts when it becomes visible.
    * If <code>visible == false</code>, then the
    * dialog deregisters with the {@link FontMgrIf}.
    */
   @Override public void setVisible(boolean visible)
   {
	   int flag = FontChangeListenerDialog.checkFlag();
	   boolean visible1 = visible;
	   if(flag != 0) {
		   // While the shared flag is 0, a call that does not change visibility returns here. The
		   // listener is then not registered again and fonts are not reapplied.
		   if(visible1 == isVisible()) {
			   return;
		   }
		   visible1 = visible;
	   }
	   if(visible1) {
         // Registering and then applying the current fonts means the dialog is shown with the
         // manager's fonts and also gets later changes.
         fontMgr.addFontChangeListener(this);
         onFontChanged(fontMgr);
         if(flag == 0) {
        	 fontMgr.removeFontChangeListener(this);
         }
      }
      else {
         // A hidden dialog is deregistered, so it is not notified of font changes.
         fontMgr.removeFontChangeListener(this);
      }

      super.setVisible(visible1);
   }

   /** Disposes of the dialog.<br>
    * <br>
    * Removes the dialog from the {@link FontMgrIf}
    * and then disposes of the dialog.
    */
   @Override public void dispose()
   {
      // Deregister before disposing, so the manager stops notifying a disposed dialog.
      fontMgr.removeFontChangeListener(this);
      super.dispose();
   }
}
