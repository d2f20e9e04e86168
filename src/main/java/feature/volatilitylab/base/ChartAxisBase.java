/*
 * Extends NumberAxis so the tick positions and labels come from the subclass instead of a tick
 * unit. Every refresh returns createTickLabels as a list and ignores its drawing arguments. Auto
 * range does not force zero into view.
 */
package feature.volatilitylab.base;

import com.ib.chart.charting.axis.ValueTick;

import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.util.Arrays;
import java.util.List;

import org.jfree.chart.axis.AxisState;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.ui.RectangleEdge;

/** A volatility lab domain axis whose ticks the subclass makes, each drawn in its own colour. */
public abstract class ChartAxisBase extends NumberAxis {

    protected ChartAxisBase() {
        setAutoRangeIncludesZero(false);
    }

    protected abstract ValueTick[] createTickLabels();

    @Override
    @SuppressWarnings("rawtypes")
    public List refreshTicks(Graphics2D g2, AxisState state, Rectangle2D dataArea, RectangleEdge edge) {
        return Arrays.asList(createTickLabels());
    }
}
