/*
 * Exposes an object's HotkeyHandler, so callers can reach its hotkeys.
 */
package pelbetec;

import trader.common.hotkey.HotkeyHandler;

public interface HotkeyHandlerProvider {

    HotkeyHandler getHotkeyHandler();
}
