/*
 * A single callback taking the BrighteningTableModel to paint the highlight from.
 */
package jtable.basic;

/** A cell renderer that paints the alternating row highlight of the model itself. */
public interface AlternatingHighlightRenderer {

	void renderAlternatingHighlight(BrighteningTableModel model);
}
