/*
 * Lets a component supply the hotkey handler, which HotkeyAction.handlerFor tests for first.
 */
package pelbetec;

import trader.common.hotkey.AbstractHotkeyAction;

public interface HotkeyAware {

    AbstractHotkeyAction getHotkeyHandler();
}
