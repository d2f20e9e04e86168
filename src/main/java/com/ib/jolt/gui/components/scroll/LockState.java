/*
 * Whether the scroll bar's lock is closed or open; each state has its own icon.
 */
package com.ib.jolt.gui.components.scroll;

public enum LockState {
    LOCKED, UNLOCKED
}
