/*
 * Hands out the paints and shapes of the curves. Each series index gets a color by cycling through
 * eleven fixed colors, and each index gets a shape by cycling through JFreeChart's standard series
 * shapes.
 */
package com.ib.nia.omed.view.volcurve;

import java.awt.Color;
import java.awt.Paint;
import java.awt.Shape;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Rectangle2D;

import org.jfree.chart.plot.DefaultDrawingSupplier;

/** The colors and shapes of the volatility curves: one color a series, one shape a dataset. */
public final class VolCurvePalette {
	public static final Paint DEFAULT_PAINT = Color.GRAY;
	/** The plain style of the series past the palette's. */
	public static final Paint SERIES_PAINT = Color.LIGHT_GRAY;
	public static final Shape SERIES_10_SHAPE = new Rectangle2D.Double(-3, -3, 6, 6);
	public static final Shape SERIES_20_SHAPE = new Ellipse2D.Double(-3, -3, 6, 6);

	private static final Color[] SERIES_COLORS = {
		new Color(0, 0, 200), new Color(200, 0, 0), new Color(0, 140, 0), new Color(230, 120, 0),
		new Color(140, 0, 160), new Color(0, 150, 160), new Color(160, 110, 40), new Color(220, 0, 130),
		new Color(90, 90, 90), new Color(120, 160, 0), new Color(0, 90, 140),
	};
	private static final Shape[] SHAPES = DefaultDrawingSupplier.createStandardSeriesShapes();

	private VolCurvePalette() {
	}

	/** The colors repeat after eleven series, the second round lighter. */
	public static Color getSeriesColor(int series) {
		Color c = SERIES_COLORS[series % SERIES_COLORS.length];
		// Even rounds use the base color and odd rounds its brighter form. Series 13 gives 13 % 11
		// = 2, the green, and 13 / 11 = 1 makes it brighter; series 23 gives index 1 in round 2,
		// the plain red. A negative series makes % negative, and the index then falls outside the
		// array.
		return (series / SERIES_COLORS.length) % 2 == 0 ? c : c.brighter();
	}

	public static Shape getShape(int index) {
		// Wraps the same way as the colors, but without the lightening.
		return SHAPES[index % SHAPES.length];
	}
}
