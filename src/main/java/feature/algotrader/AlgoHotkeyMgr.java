/*
 * A HotkeyMgr constructed with the fixed key "Algo"; it adds nothing else.
 */
package feature.algotrader;

import pelbetec.HotkeyMgr;

/**
 * The hotkeys of the algo trading windows, saved under their own key.
 */
public class AlgoHotkeyMgr extends HotkeyMgr {

    public AlgoHotkeyMgr() {
        super("Algo");
    }
}
