/*
 * Static holder whose getFlags returns the flags array; nothing here assigns it.
 */
package nia.gui;

import jutils.AppUtils;

/** Guard holder of the price PDF window; stays null on the plain path. */
final class GuiFlags {
	private static AppUtils[] flags;

	private GuiFlags() {
	}

	static AppUtils[] getFlags() {
		return flags;
	}
}
