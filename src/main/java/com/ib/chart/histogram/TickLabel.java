/*
 * Single-line text block that shows a value truncated to a long, e.g. 3.0 as "3", in plain
 * SansSerif at the given size. With a null paint, the TextLine default paint is used. The size is
 * kept so BinValueHistogramAxis can tell when a cached label is stale.
 */
package com.ib.chart.histogram;

import java.awt.Font;
import java.awt.Paint;

import org.jfree.text.TextBlock;
import org.jfree.text.TextLine;

/** The label of a histogram bin's whole-number value, in a font of the given size. */
class TickLabel extends TextBlock {

	private final int fontSize;

	TickLabel(int fontSize, double value, Paint paint) {
		this.fontSize = fontSize;
		Font font = new Font(Font.SANS_SERIF, Font.PLAIN, fontSize);
		addLine(paint == null ? new TextLine(String.valueOf((long) value), font)
				: new TextLine(String.valueOf((long) value), font, paint));
	}

	static int getFontSize(TickLabel label) {
		return label.fontSize;
	}
}
