/*
 * Two scrolling tests. The first connects a NumberAxis to a Swing BoundedRangeModel and checks
 * that the model's value and extent mirror the axis range within the data bounds, in both
 * directions. The second wraps a plain ReadOnlyXYDataset in a delegator, an adapter and a
 * DelegatingXYDataset, and checks that change events pass through the chain. It then installs
 * domain-only scroll support on a ScrollableXYPlot and checks that the scrollable bounds come from
 * the data.
 */
package com.ib.chart.plot.scroll;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ib.chart.axis.ValueAxisBoundedRangeModelConnector;
import com.ib.chart.data.DelegatingXYDataset;
import com.ib.chart.data.ReadOnlyXYDatasetAdapter;
import com.ib.chart.data.XYDatasetDelegator;
import com.ib.chart.data.ReadOnlyXYDataset;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.BoundedRangeModel;

import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.data.Range;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;
import org.junit.jupiter.api.Test;

class ScrollSupportTest {

    @Test
    void scrollBarMovesTheAxisAndFollowsTheData() {
        NumberAxis axis = new NumberAxis();
        // With auto-range off, the axis keeps 0–10 instead of recomputing its range.
        axis.setAutoRange(false);
        axis.setRange(0, 10);
        ValueAxisBoundedRangeModelConnector connector = new ValueAxisBoundedRangeModelConnector(axis, false);
        // The data bounds are 0–100 and the axis shows 0–10, a tenth of them, so the extent is a
        // tenth of the model maximum and the value starts at 0.
        connector.consume(new Range(0, 100));
        BoundedRangeModel model = connector.getModel();
        assertEquals(0, model.getValue());
        assertEquals(model.getMaximum() / 10, model.getExtent());

        // Half the maximum maps to 50 on the axis, and the width of 10 is kept, giving 50–60.
        model.setValue(model.getMaximum() / 2);
        assertEquals(50, axis.getLowerBound(), 1e-6);
        assertEquals(60, axis.getUpperBound(), 1e-6);

        // Moving the axis to 20–30 moves the model too: 20 is a fifth of 100, so the value becomes
        // maximum/5.
        axis.setRange(20, 30);
        assertEquals(model.getMaximum() / 5, model.getValue());
    }

    @Test
    void plotScrollsOverItsDatasetsAndHearsTheirChanges() {
        XYSeries series = new XYSeries("s");
        series.add(10, 1);
        series.add(90, 5);
        // Every series name is answered from the one XYSeries, whose x values are 10 and 90.
        ReadOnlyXYDataset<String> source = new ReadOnlyXYDataset<String>() {
            @Override public int getSeriesCount() { return 1; }
            @Override public List<String> getSeriesNames() { return List.of("s"); }
            @Override public int getItemCount(String name) { return series.getItemCount(); }
            @Override public Number getX(String name, int sample) { return series.getX(sample); }
            @Override public Number getY(String name, int sample) { return series.getY(sample); }
        };
        ReadOnlyXYDatasetAdapter<String> adapter = new ReadOnlyXYDatasetAdapter<>(new XYDatasetDelegator<>(source));
        DelegatingXYDataset dataset = new DelegatingXYDataset(adapter);
        AtomicInteger changes = new AtomicInteger();
        dataset.addChangeListener(e -> changes.incrementAndGet());
        // One event fired on the adapter reaches the listener on the outer dataset exactly once.
        adapter.fireDatasetChanged();
        assertEquals(1, changes.get());

        NumberAxis domain = new NumberAxis();
        // Zero margins make the scrollable bounds exactly the data's x extent of 10 to 90, with no
        // padding.
        domain.setLowerMargin(0);
        domain.setUpperMargin(0);
        ScrollableXYPlot plot = new ScrollableXYPlot(dataset, domain, new NumberAxis(), new XYLineAndShapeRenderer());
        plot.installScrollSupport(com.ib.jolt.gui.components.scroll.ScrollBarIconProvider.DEFAULT, java.util.EnumSet.of(AxisType.DOMAIN));
        Range bounds = plot.getScrollableDomainBounds();
        assertNotNull(bounds);
        assertEquals(10, bounds.getLowerBound(), 1e-6);
        assertEquals(90, bounds.getUpperBound(), 1e-6);
        assertTrue(plot.getScrollSupport(AxisType.DOMAIN) instanceof SingleXYPlotScrollSupport);
        // RANGE was not in the installed set, so it gets the NULL support.
        assertEquals(XYPlotScrollSupport.NULL, plot.getScrollSupport(AxisType.RANGE));
        plot.destroy();
    }
}
