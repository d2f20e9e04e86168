package com.ib.jolt.gui.fonts;

import com.ib.jolt.util.DontObfuscate;

/**
 * Interface to receive font change.
 */
@DontObfuscate 
public interface FontChangeListenerIf {

   /**
    * Receives the manager whose base font changed, so listeners can derive their fonts from it.
    */
   void onFontChanged(FontMgrIf fontMgr);
   
}
