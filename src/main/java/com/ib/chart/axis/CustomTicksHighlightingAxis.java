/*
 * Draws an axis whose horizontal ticks come from a subclass-supplied list rather than being
 * computed from the range. For top and bottom edges, JFreeChart's refreshTicks routes to
 * refreshTicksHorizontal, so those edges show the custom ticks; left and right edges keep the
 * inherited tick logic. Tick-mark and label drawing is redone here so that marks outside the data
 * area are suppressed and labels that would overlap are dropped. After drawing, the returned
 * AxisState's cursor is moved past the labels. Highlight labels are still added afterwards by the
 * parent class's draw.
 */
package com.ib.chart.axis;

import com.ib.jolt.util.DontObfuscate;

import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.util.List;

import org.jfree.chart.axis.AxisState;
import org.jfree.chart.axis.NumberTick;
import org.jfree.chart.axis.TickType;
import org.jfree.chart.axis.ValueTick;
import org.jfree.text.TextUtilities;
import org.jfree.ui.RectangleEdge;

/**
 * A {@link HighlightingAxis highlighting axis} with custom ticks.
 */
@DontObfuscate
public abstract class CustomTicksHighlightingAxis extends HighlightingAxis {

	/**
	 * Ignores the graphics context, data area and edge; the tick list is entirely whatever the
	 * subclass returns.
	 */
	@Override
	protected List<NumberTick> refreshTicksHorizontal(Graphics2D g2, Rectangle2D dataArea, RectangleEdge edge) {
		return getCustomHorizontalTicks();
	}

	public abstract List<NumberTick> getCustomHorizontalTicks();

	protected AxisState drawTickMarksAndLabels(Graphics2D g2, double cursor, Rectangle2D plotArea, Rectangle2D dataArea, RectangleEdge edge) {

		AxisState state = new AxisState(cursor);
	    if (isAxisLineVisible()) {
	        drawAxisLine(g2, cursor, dataArea, edge);
	    }

		double ol = getTickMarkOutsideLength();
		double il = getTickMarkInsideLength();

		// The ticks are stored in the state so that callers of draw can read back the ticks that
		// were used.
		List<ValueTick> ticks = refreshTicks(g2, state, dataArea, edge);
		state.setTicks(ticks);
		g2.setFont(getTickLabelFont());
		Rectangle2D prevBounds = null;
		// Ticks are visited in list order, and that order decides which of two overlapping labels
		// wins.
		for (ValueTick tick : ticks) {
			if (!isTickLabelsVisible()) {
				continue;
			}
			// a major tick outside the data area gets neither a mark nor a label
			boolean hit = false;
			// Only major ticks get a mark; minor ticks skip straight to the label step, and for
			// them hit stays false.
			if (tick.getTickType().equals(TickType.MAJOR)) {
				float v = (float) valueToJava2D(tick.getValue(), dataArea, edge);
				Line2D mark = null;
				g2.setStroke(getTickMarkStroke());
				g2.setPaint(getTickMarkPaint());
				if (edge == RectangleEdge.LEFT) {
					mark = new Line2D.Double(cursor - ol, v, cursor + il, v);
				}
				else if (edge == RectangleEdge.RIGHT) {
					mark = new Line2D.Double(cursor + ol, v, cursor - il, v);
				}
				else if (edge == RectangleEdge.TOP) {
					// For a horizontal axis, v is the tick's x pixel. For example, with a data
					// area spanning x 50 to 450, a tick mapped to 470 sets hit, so neither its
					// mark nor its label is drawn.
					hit = v < dataArea.getX() || v > dataArea.getMaxX();
					mark = new Line2D.Double(v, cursor - ol, v, cursor + il);
				}
				else if (edge == RectangleEdge.BOTTOM) {
					hit = v < dataArea.getX() || v > dataArea.getMaxX();
					mark = new Line2D.Double(v, cursor + ol, v, cursor - il);
				}
				if (!hit) {
					g2.draw(mark);
				}
			}
			if (!hit) {
				g2.setPaint(getTickLabelPaint());
				// get the text bounding rectangle
				float[] anchorPoint = calculateAnchorPoint(tick, cursor, dataArea, edge);
				Shape hotspot = TextUtilities.calculateRotatedStringBounds(tick.getText(), g2,
					anchorPoint[0], anchorPoint[1], tick.getTextAnchor(), tick.getAngle(), tick.getRotationAnchor());
				// Each label is compared only with the last label actually drawn. If B overlaps A,
				// B is skipped, and C is then tested against A rather than B.
				boolean shouldNotDraw = prevBounds != null && hotspot.intersects(prevBounds);
				if (!shouldNotDraw) {
					TextUtilities.drawRotatedString(tick.getText(), g2, anchorPoint[0], anchorPoint[1],
						tick.getTextAnchor(), tick.getAngle(), tick.getRotationAnchor());
					// prevBounds advances only when a label is drawn, so a skipped label never
					// blocks later ones.
					prevBounds = hotspot.getBounds2D();
				}
			}
        }

		double used = 0.0;
		// Moves the cursor outward by the widest label on left and right edges, or by the tallest
		// label on top and bottom edges, so that the next axis or title starts beyond these
		// labels.
		if (isTickLabelsVisible()) {
			if (edge == RectangleEdge.LEFT) {
				double maxwidth = findMaximumTickLabelWidth(ticks, g2, plotArea, isVerticalTickLabels());
				state.cursorLeft(used + maxwidth);
			}
			else if (edge == RectangleEdge.RIGHT) {
				double maxwidth = findMaximumTickLabelWidth(ticks, g2, plotArea, isVerticalTickLabels());
				state.cursorRight(maxwidth);
			}
			else if (edge == RectangleEdge.TOP) {
				double maxheight = findMaximumTickLabelHeight(ticks, g2, plotArea, isVerticalTickLabels());
				state.cursorUp(maxheight);
			}
			else if (edge == RectangleEdge.BOTTOM) {
				double maxheight = findMaximumTickLabelHeight(ticks, g2, plotArea, isVerticalTickLabels());
				state.cursorDown(maxheight);
			}
		}

	    return state;
	}
}
