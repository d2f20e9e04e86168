package feature.blotter;

import pelbetec.HotkeyMgr;

/**
 * The hotkeys of the blotter, saved under its own key.
 */
public class BlotterHotkeyMgr extends HotkeyMgr {

    public BlotterHotkeyMgr() {
        super("Blotter");
    }
}
