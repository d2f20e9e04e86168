/*
 * Extends NumberAxis to paint extra coloured labels after the normal axis. draw lets the
 * superclass paint the ticks and the line, then asks createCrosshairLabels for labels and paints
 * each one at its value's screen position. Subclasses override createCrosshairLabels; the default
 * empty array leaves a plain axis whose auto range includes zero.
 */
package feature.volatilitylab.base;

import com.ib.chart.charting.axis.ValueTick;

import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

import org.jfree.chart.axis.AxisState;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.plot.PlotRenderingInfo;
import org.jfree.text.TextUtilities;
import org.jfree.ui.RectangleEdge;

/** A volatility lab value axis that labels the values at the crosshair beside the plot. */
public abstract class RangeAxisBase extends NumberAxis {

    protected RangeAxisBase() {
        setAutoRangeIncludesZero(true);
    }

    /** The labels of the values at the crosshair; none by default. */
    protected ValueTick[] createCrosshairLabels() {
        return ValueTick.EMPTY;
    }

    @Override
    public AxisState draw(Graphics2D g2, double cursor, Rectangle2D plotArea, Rectangle2D dataArea, RectangleEdge edge, PlotRenderingInfo info) {
        AxisState state = super.draw(g2, cursor, plotArea, dataArea, edge, info);
        // A hidden axis draws no crosshair labels, although the superclass still returns its
        // state.
        if (isVisible()) {
            for (ValueTick tick : createCrosshairLabels()) {
                drawCrosshairLabel(g2, cursor, dataArea, plotArea, edge, tick);
            }
        }
        return state;
    }

    /** Draws a label in its colour at its value, beside the axis. */
    protected void drawCrosshairLabel(Graphics2D g2, double cursor, Rectangle2D dataArea, Rectangle2D plotArea, RectangleEdge edge, ValueTick tick) {
        double y = valueToJava2D(tick.getValue(), dataArea, edge);
        // A value outside the visible data area is skipped, so no label is drawn beyond the plot.
        if (y < dataArea.getMinY() || y > dataArea.getMaxY()) {
            return;
        }
        g2.setFont(getTickLabelFont());
        g2.setPaint(tick.getColor());
        // The 2-pixel shift puts the text just outside the axis line: left of it for a left-edge
        // axis, right of it otherwise. The tick's anchor sets the alignment.
        float x = (float) (edge == RectangleEdge.LEFT ? cursor - 2 : cursor + 2);
        TextUtilities.drawAlignedString(tick.getText(), g2, x, (float) y, tick.getTextAnchor());
    }
}
