/*
 * Hotkey manager for the yield optimizer, built on the MAXIMIZER_HOTKEYS defaults. It loads no
 * stored hotkeys, and by default binds Delete with no modifiers to CancelAction. It also holds a
 * static key that other yield optimizer classes read to choose their branches.
 */
package feature.yieldoptimizer.hotkeys;

import java.awt.event.KeyEvent;

import pelbetec.CancelAction;
import pelbetec.HotkeyMgr;

import trader.configuration.data.ConfigDefaults;

public class MaximizerHotkeyMgr extends HotkeyMgr {
    public MaximizerHotkeyMgr() {
        super(ConfigDefaults.MAXIMIZER_HOTKEYS);
    }

    @Override
    public void loadHotkeys() {
    }

    /**
     * Set to a non-null value by the static initializer when the class loads; RowDeleteHotkey's
     * constructor replaces it when an app context exists.
     */
    private static String key;
    @Override
    public void addDefaultHotkeys() {
        bind(KeyEvent.VK_DELETE, 0, CancelAction.class);

    }

    static {
        if (getKey() == null)
            setKey("By8Acc");

    }

    public static void setKey(String key) {
        MaximizerHotkeyMgr.key = key;
    }

    public static String getKey() {
        return key;
    }
}
