/*
 * Keeps the amount of trading time in view when the anchor moves. zoomChanged measures the current
 * view in timeline values, where gaps count zero, and lays the same span out from the anchor.
 * refresh lets an auto-ranged axis reconfigure itself and leaves a set range alone.
 */
package com.ib.chart.charting.axis;

import com.ib.chart.charting.Chart;

import java.util.Date;

import jutils.AppUtils;

import org.jfree.data.time.DateRange;

/**
 * The view of a time axis that moves with its anchor: a new anchor time starts the view there,
 * with as many trading times shown as before. An active redraw, which paints only the live part,
 * leaves the view.
 */
public class AnchoredViewState extends AxisViewState {

    protected final TradingDayAxis axis;
    protected final Chart.Context context;
    protected final Chart chart;

    public AnchoredViewState(TradingDayAxis axis, Chart.Context context, Chart chart) {
        this.axis = axis;
        this.context = context;
        this.chart = chart;
    }

    @Override
    public void zoomChanged() {
        long anchor = axis.getAnchorTime();
        if (context.isActive() || !AppUtils.isValidTime(anchor) || getViewEnd() <= getViewStart()) {
            return;
        }
        TradingTimeline timeline = chart.getTimeline();
        // Example, where the night is a gap of the timeline and the session runs 09:30 to 16:00: a
        // view from 15:00 to 10:00 the next day spans 1 + 0.5 = 1.5 trading hours. The new view
        // therefore ends 1.5 trading hours after the anchor.
        long span = timeline.toTimelineValue(getViewEnd()) - timeline.toTimelineValue(getViewStart());
        long end = timeline.toMillisecond(timeline.toTimelineValue(anchor) + span);
        axis.setRange(new DateRange(new Date(anchor), new Date(end)), true, true);
    }

    @Override
    public void refresh() {
        if (axis.isAutoRange()) {
            axis.configure();
        }
    }
}
