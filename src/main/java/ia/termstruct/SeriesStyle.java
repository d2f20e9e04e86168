/*
 * Supplies the renderer's look: one shape for the selected item, and a stroke chosen by series
 * index.
 */
package ia.termstruct;

import java.awt.Shape;
import java.awt.Stroke;

/** Where the term structure renderer takes its selected item shape and series strokes from. */
interface SeriesStyle {
	Shape getSelectedShape();

	/** The stroke of the series; Strokes.DEFAULT leaves the renderer's own. */
	Stroke getSeriesStroke(int series);
}
