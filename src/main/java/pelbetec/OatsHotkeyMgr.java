/*
 * A hotkey manager tied to the settings key oats.hotkeys that keeps the default hotkeys.
 */
package pelbetec;

/**
 * The hotkeys of the OATS reporting settings.
 */
public class OatsHotkeyMgr extends HotkeyMgr {

    public OatsHotkeyMgr() {
        super("oats.hotkeys");
    }
}
