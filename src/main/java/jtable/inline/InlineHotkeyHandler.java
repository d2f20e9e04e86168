/*
 * Receives the expanded row along with the key stroke and the raw event that produced it.
 */
package jtable.inline;

import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

import jtable.jtsrow.TableRow;

/**
 * Handles the keys pressed on an expanded row; true means the key was used.
 */
public interface InlineHotkeyHandler {

	boolean handleKeyStroke(TableRow row, KeyStroke stroke, KeyEvent event);
}
