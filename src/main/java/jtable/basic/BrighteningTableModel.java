/*
 * Maps a colour to its brightened form through the single brighten method.
 */
package jtable.basic;

import java.awt.Color;

/** A table model that brightens the colours of its alternating and selected rows its own way. */
public interface BrighteningTableModel {

	Color brighten(Color color);
}
