/*
 * Exposes an object's hotkey action, an AbstractHotkeyAction, to callers.
 */
package pelbetec;

import trader.common.hotkey.AbstractHotkeyAction;

public interface HotkeyHandlerOwner {

    AbstractHotkeyAction getHotkeyHandler();
}
