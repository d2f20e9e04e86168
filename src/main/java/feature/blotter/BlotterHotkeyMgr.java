/*
 * Hotkey manager saved under the key "Blotter"; its defaults are the inherited ones plus Delete
 * bound to CancelAction.
 */
package feature.blotter;

import java.awt.event.KeyEvent;

import pelbetec.CancelAction;
import pelbetec.HotkeyMgr;

/**
 * The hotkeys of the blotter, saved under its own key: the program's hotkeys, and Delete cancels the selected order.
 */
public class BlotterHotkeyMgr extends HotkeyMgr {

    public BlotterHotkeyMgr() {
        super("Blotter");
    }

    @Override
    public void addDefaultHotkeys() {
        // The inherited defaults are added first, so the Delete binding is added after them.
        super.addDefaultHotkeys();
        bind(KeyEvent.VK_DELETE, 0, CancelAction.class);
    }
}
