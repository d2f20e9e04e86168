/*
 * Declares the two things a chart panel exposes for hotkeys: the handler that acts on keys and the
 * selection source for the contract.
 */
package jhmds.hotkey;

import pelbetec.selection.SelectionSource;

import trader.common.hotkey.AbstractHotkeyAction;

/** What a chart panel hands its hotkeys to: the handler of the keys, and the contract they act on. */
public interface ChartHotkeyProvider {

    AbstractHotkeyAction getHotkeyHandler();

    SelectionSource getSelectionProvider();
}
