/*
 * Maps times to pixel positions for a chart's date axis and paints that axis. Positions run along
 * a trading timeline, so non-trading gaps take no width. draw() is the entry point: it clears the
 * crosshair paint data and places the margin marker on the right. It then either paints date
 * markers only (show-last mode) or moves the visible end and hands off to the JFreeChart DateAxis
 * draw. That draw calls back into the overridden tick creation and coordinate conversion. Auto
 * tick selection walks a ladder of standard and trading-day units until labels fit. The view-state
 * layer picked for the chart's mode hears of range, zoom and refresh events.
 */
package com.ib.chart.charting.axis;

import com.ib.chart.charting.Chart;
import com.ib.chart.charting.geom.ChartGeometry;
import com.ib.chart.charting.geom.LineIntersector;
import com.ib.chart.charting.gui.DerivedDateFormat;
import com.ib.chart.charting.plot.ConfigurablePlot;
import com.ib.chart.charting.plot.MainPlot;
import com.ib.chart.charting.plot.MarginMarker;
import com.ib.chart.charting.plot.MarginMarkerImpl;
import com.ib.chart.charting.plot.PlotInsets;
import com.ib.chart.charting.plot.TimeMarker;
import com.ib.chart.data.AxisPaintState;
import com.ib.chart.data.RangeUtils;

import feature.font.FontType;

import hmdscore.DateFormats;
import hmdscore.data.BarItem;
import hmdscore.data.BarTracker;
import hmdscore.data.TimelineSegment;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Shape;
import java.awt.geom.Rectangle2D;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Level;

import jclient.ClientSession;
import jclient.FontChangeListener;

import jhmds.data.series.SeriesView;

import belvalio.chart.TwsChartSettings;

import jutils.AppUtils;
import jutils.ChartLogWriter;
import jutils.ChartLogWriter.DebugArea;
import jutils.DateLabel;
import jutils.DateTimeParser;
import jutils.DebugLogger;
import jutils.SessionCalendar;

import org.jfree.chart.axis.AxisSpace;
import org.jfree.chart.axis.AxisState;
import org.jfree.chart.axis.DateAxis;
import org.jfree.chart.axis.DateTickMarkPosition;
import org.jfree.chart.axis.DateTickUnit;
import org.jfree.chart.axis.TickType;
import org.jfree.chart.axis.TickUnitSource;
import org.jfree.chart.axis.TickUnits;
import org.jfree.chart.plot.Plot;
import org.jfree.chart.plot.PlotRenderingInfo;
import org.jfree.chart.plot.ValueAxisPlot;
import org.jfree.data.DomainInfo;
import org.jfree.data.Range;
import org.jfree.data.time.DateRange;
import org.jfree.ui.RectangleEdge;
import org.jfree.ui.RectangleInsets;
import org.jfree.util.ShapeUtilities;

import trader.common.ComponentUtils;
import twslaunch.trader.common.Disposable;

/**
 * Extends DateAxis with the chart's trading timeline. As DomainInfo it reports its own range as
 * the domain bounds. As Disposable it detaches its font listener and layers. As AxisModel it
 * supplies crosshair paint data and the bold tick font.
 */
public class TradingDayAxis extends DateAxis implements DomainInfo, Disposable, AxisModel
{
	/**
	 * Label formats for the tick unit ladder, each built in the constructor by DerivedDateFormat
	 * from timeFormat.
	 */
	private final DateFormat yearFormat;
	private final DateFormat monthYearFormat;
	private final DateFormat monthDayFormat;
	private final DateFormat hourMinuteSecondFormat;
	private final DateFormat hourMinuteFormat;
	private final DateFormat timeFormat;
	private final Chart chart;
	
	/**
	 * The one-trading-day unit: the starting candidate for auto selection in trading-day mode, the
	 * width reference during selection, and the unit addTicks installs for a while to lay day
	 * ticks under intraday ticks.
	 */
	private final TradingDayTickUnit customTickUnit;

	/**
	 * The four layers are created once in the constructor. refreshTickMode picks one of them as
	 * viewState, and destroy disposes all four.
	 */
	private final AxisViewState primaryLayer;
	private final AxisViewState secondaryLayer;
	private final AxisViewState overlayLayer;
	private final AxisViewState markerLayer;
	
	/**
	 * Cleared at the start of every draw and handed out by getCrosshairData.
	 */
	private final AxisPaintState chartData = new AxisPaintState();
	
	/**
	 * Set by the constructor, by updateAnchorTime and by zoomToRange, where the timeline chooses
	 * the value.
	 */
	private long anchorTime;
	/**
	 * Before each range change it gets onRangeChanged, and it also gets zoomChanged and refresh.
	 * It holds DEFAULT until the constructor's refreshTickMode picks a layer.
	 */
	private AxisViewState viewState = AxisViewState.DEFAULT;
	/**
	 * The full data area, margin included, kept while draw runs. It lets drawAxisLine and the tick
	 * code reach past the adjusted area, and it is set back to null after the delegated draw
	 * returns.
	 */
	private Rectangle2D currentArea;
	/**
	 * Makes destroy run its cleanup once. Package code can reach it through destroyedFlag.
	 */
	private AtomicBoolean destroyed = new AtomicBoolean(false);
	/**
	 * Bold form of the tick label font, built by updateBoldTickFont and returned by getTickFont.
	 * It is also the font used to measure the reference day label during auto selection.
	 */
	private Font labelFont;
	/**
	 * Registered with the client font settings for this axis's font type and removed in destroy.
	 */
	private final FontChangeListener chartListener = new TickFontListener(this);
	
	@Override
	public boolean isCrosshairLocked()
	{
		return true;
	}

	@Override
	public boolean isHighlightColored()
	{
		return false;
	}

	@Override
	public Font getTickFont()
	{
		return labelFont;
	}
	
	private TradingTimeline getSeriesData()
	{
		return chart.getTimeline();
	}
	
	private PlotInsets getPlotModel()
	{
		return chart.getPlotInsets();
	}
	
	/**
	 * The margin marker at the right of the plot. drawCurrentMarker and computeMarkerX cast it to
	 * MarginMarkerImpl to store its position and shape bounds, so they need that type.
	 */
	private MarginMarker getRenderer()
	{
		return getPlotModel().getMarginMarker();
	}
	
	@Override
	public AxisPaintState getCrosshairData()
	{
		return chartData;
	}
	
	/**
	 * Order matters here. The timeline must be installed before any range conversion, and
	 * customTickUnit must exist before setupStandardTickUnits adds it to the ladder.
	 * refreshTickMode runs last, so viewState is a real layer when the constructor returns.
	 */
	public TradingDayAxis(DateFormat timeFormat, Chart chart, long anchorTime)
	{
		// The base axis gets no label and the time format's zone, so rolling and formatting dates
		// use that zone.
		super(null, timeFormat.getTimeZone());

		this.timeFormat = timeFormat;
		this.chart = chart;
		yearFormat = new DerivedDateFormat("yyyy", this.timeFormat);
		monthYearFormat = new DerivedDateFormat("MMM ''yy", this.timeFormat);
		monthDayFormat = new DerivedDateFormat("MMM d", this.timeFormat);
		hourMinuteFormat = new DerivedDateFormat("H:mm", this.timeFormat);
		hourMinuteSecondFormat = new DerivedDateFormat("H:mm:ss", this.timeFormat);
		primaryLayer = new SourceViewState(this, this.chart.getContext(), this.chart, this.chart.getPrimarySource());
		secondaryLayer = new SourceViewState(this, this.chart.getContext(), this.chart, this.chart.getSecondarySource());
		overlayLayer = new AnchoredViewState(this, this.chart.getContext(), this.chart);
		markerLayer = new MarkerViewState(this, this.chart.getContext(), this.chart);
		AxisSetup.configure(this, this.chart.getDisplaySettings(), this.chart.getColors());
		
		setTimeline(getSeriesData());
		setTickMarkPosition(DateTickMarkPosition.START);
		setVerticalTickLabels(false);
		setTickLabelFont(getTickLabelFontType().font());
		// The listener stays registered until destroy removes it.
		ClientSession.getInstance().getFontSettings().addListener(getTickLabelFontType(), chartListener);

		setAnchorTime(anchorTime);

		customTickUnit = new TradingDayTickUnit(1, monthDayFormat, this.chart);
		setupStandardTickUnits();
		refreshTickMode();
	}

	/**
	 * A daily plot that uses the general CHART font switches to DAILY_LINEUP. Every other case
	 * uses the chart's own font type.
	 */
	private FontType getTickLabelFontType()
	{
		return (isDailyPlot() && chart.getFontType() == FontType.CHART) ? FontType.DAILY_LINEUP : chart.getFontType();
	}
	
	/**
	 * Only these two plot types expose a daily flag. Any other plot, or no plot at all, counts as
	 * not daily.
	 */
	private boolean isDailyPlot()
	{
		boolean result = false;
		if (getPlot() instanceof ConfigurablePlot) {
			result = ((ConfigurablePlot) getPlot()).isDailyMode();
		}
		else if (getPlot() instanceof MainPlot) {
			result = ((MainPlot) getPlot()).isDaily();
		}
		return result;
	}
	
	/**
	 * Reached through applyTickLabelFont. It does nothing until a tick font has been set, then
	 * works out the font type again, so a change in the plot's daily mode is picked up.
	 */
	private void refreshTickLabelFont()
	{
		if (getTickLabelFont() == null) {
			return;
		}
		
		setTickLabelFont(getTickLabelFontType().font());
	}
	
	@Override
	public void destroy()
	{
		// compareAndSet turns every later call into a no-op. The first call removes the font
		// listener and disposes each of the four layers.
		if (destroyed.compareAndSet(false, true)) {
			ClientSession.getInstance().getFontSettings().removeListener(chartListener);
			List<AxisViewState> listeners = Arrays.asList(primaryLayer, secondaryLayer, overlayLayer, markerLayer);
			listeners.forEach(AppUtils::dispose);
		}
	}
	
	/**
	 * Takes one of three paths. If the data area is no wider than the margin, only the marker is
	 * handled. In show-last mode, only date markers are drawn. Otherwise the visible end is
	 * updated and the base DateAxis draws ticks into the area left of the margin.
	 */
	@Override
	public AxisState draw(Graphics2D g2, double cursor, Rectangle2D plotArea, Rectangle2D dataArea, RectangleEdge edge, PlotRenderingInfo plotState)
	{
		this.currentArea = dataArea;
		chartData.clear();

		boolean showLast = chart.getModel().isShowLast();
		double rendererWidth = chart.getPlotInsets().getMarginWidth(dataArea.getWidth());
		// The margin marker is skipped on a top axis while the top-marker setting is on.
		boolean topMarker = chart.getDisplaySettings().isTopMarkerShown() && edge == RectangleEdge.TOP;
		// An active marker is drawn and the axis range is widened to cover its bounds. An inactive
		// one only has its x position worked out again, so it keeps a current position.
		if (!topMarker && getRenderer().isActive())
		{
			drawCurrentMarker(g2, cursor, dataArea, rendererWidth, edge, chart, showLast);
			if (getRenderer().getBounds() != null)
			{
				AxisRenderUtils.expandAndSetRange(this, ChartGeometry.toBounds(getRenderer().getBounds()));
			}
		}
		else if (!getRenderer().isActive())
		{
			computeMarkerX(dataArea, rendererWidth);
		}
		// Example: a 60 px data area with a 60 px margin leaves no room for ticks, so an empty
		// state comes back.
		if (dataArea.getWidth() <= rendererWidth)
		{
			return new AxisState(cursor);
		}
		Rectangle2D adjustedArea = PlotInsets.withoutMargin(dataArea, rendererWidth);
		if (showLast)
		{
			boolean shown = false;
			// The non-short-circuit | runs both calls, so when both times are valid both the
			// current-time and crosshair markers are drawn. The range label is drawn only when
			// neither was.
			shown = shown | drawOverlay(g2, cursor, adjustedArea, dataArea, edge, chart.getPlotInsets().getCurrentTimeMarker());
			shown = shown | drawOverlay(g2, cursor, adjustedArea, dataArea, edge, chart.getCrosshair().getTimeMarker());
			if (!shown)
			{
				drawLabelForRange(g2, cursor, adjustedArea, dataArea, edge);
			}
			return new AxisState(cursor);
		}
		updateVisibleEnd(dataArea, adjustedArea, edge);
		// widen the clip to the right edge of the data area while drawing with the adjusted area
		Shape savedClip = g2.getClip();
		Rectangle2D clipped = savedClip.getBounds2D();
		// Example: clip minX 50, data area minX 60 and width 400 give a clip width of 410. Its
		// right edge then lands at 460, the data area's maxX. The saved clip is restored right
		// after.
		clipped.setRect(clipped.getMinX(),clipped.getMinY(), dataArea.getWidth() + (dataArea.getMinX() - clipped.getMinX()), clipped.getHeight());
		g2.setClip(clipped);
		// The DateAxis draw calls the overridden drawTickMarksAndLabels, and through it
		// drawAxisLine. Both read currentArea, so it must be set before this call.
		AxisState axisState = super.draw(g2, cursor, plotArea, adjustedArea, edge, plotState);
		g2.setClip(savedClip);
		this.currentArea = null;
		return axisState;
	}

	/**
	 * Sets the marker width first. A hidden or disabled marker just has its shape bounds cleared.
	 * Otherwise the method finds the marker's x, places an arrow beside the marker line and stores
	 * the arrow's bounds. The line and arrow are painted only when overrideVisibility is true, but
	 * the bounds are stored either way.
	 */
	private void drawCurrentMarker(Graphics2D g2, double cursor, Rectangle2D dataArea, double rendererWidth, RectangleEdge edge, Chart annotation, boolean overrideVisibility)
	{
		getRenderer().setWidth(rendererWidth);
		if (chart.getAppearance().isMarkerHidden() || !chart.getDisplaySettings().isMarginMarkerEnabled())
		{
			((MarginMarkerImpl) getRenderer()).setShapeBounds(null);
			return;
		}
		Paint savedPaint = g2.getPaint();
		int markerX = computeMarkerX(dataArea, rendererWidth);
		boolean greyScale = getRenderer().isHighlighted();
		long y = (long) annotation.getPlotInsets().xToValue(markerX, dataArea, annotation.getPlotInsets().getPlot());
		float[] dimension = calculateAnchorPoint(ExtendedTick.create(TickType.MAJOR, y, "Margin", edge), cursor, dataArea, edge);
		// direction is 1 on a bottom axis and -1 otherwise. Example: on a bottom axis with cursor
		// 100, the arrow sits at y 110 and the line ends 17 px past the label anchor's y.
		int direction = edge == RectangleEdge.BOTTOM ? 1 : -1;
		Shape arrow = LineIntersector.getInstance().getShape();
		Shape moved = ShapeUtilities.createTranslatedShape(arrow, markerX + 3, cursor + direction*10);
		if (overrideVisibility)
		{
			// A highlighted marker uses the theme's highlight paint; otherwise the plot's outline
			// paint is used. The paint in place before is restored afterwards.
			g2.setPaint(greyScale ? chart.getTheme().getMarkerColors().getHighlightPaint() : chart.getPlotInsets().getPlot().getOutlinePaint());
			g2.drawLine(markerX, (int) cursor, markerX, (int) dimension[1] + 17 * direction);
			g2.draw(moved);
			g2.fill(moved);
			g2.setPaint(savedPaint);
		}
		((MarginMarkerImpl) getRenderer()).setShapeBounds(moved.getBounds2D());
	}

	/**
	 * A fixed marker keeps its stored position. Otherwise it sits one margin width left of the
	 * data area's right edge: maxX 800 with width 60 gives 740. The result is cut to an int and
	 * written back to the marker.
	 */
	private int computeMarkerX(Rectangle2D dataArea, double rendererWidth)
	{
		MarginMarker renderer = chart.getPlotInsets().getMarginMarker();
		double pixels = renderer.hasFixedPosition() ? renderer.getPosition() : dataArea.getMaxX() - rendererWidth;
		int markerX = (int) pixels;
		
		((MarginMarkerImpl) renderer).setPosition(markerX);
		return markerX;
	}

	/**
	 * Skipped when the margin is fixed, or its width is not positive (the !(w > 0) form also skips
	 * NaN). Otherwise the time at the data area's right edge is converted against the adjusted
	 * area, so it lies past the last plotted time. That time becomes the cursor's visible end.
	 */
	private void updateVisibleEnd(Rectangle2D dataArea, Rectangle2D adjustedArea, RectangleEdge edge)
	{
		double rendererWidth = getRenderer().getWidth();
		if (!(rendererWidth > 0) || getRenderer().hasFixedPosition())
		{
			return;
		}
		long endDate = (long) java2DToValue(dataArea.getMaxX(), adjustedArea, edge);
		if (!chart.getModel().isEndLocked())
		{
			TradingTimeline data = getSeriesData();
			long timeSeriesEnd = data.getDataEnd();
			// extend the timeline when the visible end lies beyond the data
			if (endDate > timeSeriesEnd)
			{
				// The overshoot is scaled by a factor set by trading-day mode. With factor 4.0, an
				// end 1000 ms past the data end stretches the timeline 4000 ms past it. The model
				// then rebuilds the timeline, and the end is converted again because the mapping
				// depends on the timeline.
				long newEndDate = timeSeriesEnd + Math.round((endDate - timeSeriesEnd) * (chart.getModel().isTradingDays() ? 1.4523809523809523 : 4.0));
				data.extendTo(newEndDate);
				chart.getModel().refreshTimeline();
				endDate = (long) java2DToValue(dataArea.getMaxX(), adjustedArea, edge);
			}
		}
		chart.getModel().getCursor().setVisibleEnd(endDate);
	}
	
	/**
	 * Picks a time for the range label. In live mode it comes from the session tracker's first
	 * item, or else from the model's live tracker. The live tracker gets an item made at the chart
	 * end time if it has none. Outside live mode it is the series' last visible bar.
	 * Long.MAX_VALUE means nothing was found, and then nothing is drawn.
	 */
	private void drawLabelForRange(Graphics2D g2, double cursor, Rectangle2D adjustedArea, Rectangle2D dataArea, RectangleEdge edge)
	{
		if (!chart.getDisplaySettings().isRangeLabelEnabled())
		{
			return;
		}
		long chartEndDate = chart.getPlotInsets().getEndTime();
		long lastHistoryBarDate = 0;
		long labelDate = Long.MAX_VALUE;
		long markerDate = Long.MAX_VALUE;
		String anchorMarkerText = null;
		BarItem date = null;
		TimeZone zone = null;
		if (chart.getModel().isLive())
		{
			BarTracker tracker = chart.getSessionTracker();
			if (tracker != null)
			{
				BarItem startItem = tracker.getFirstItem();
				if (startItem != null) {
					labelDate = startItem.getTime();
					markerDate = startItem.getLastTime();
					// For daily bars (86400000 ms) with a known tracker zone, the item is kept so
					// formatDate can write its label in that zone.
					if (chart.getModel().getBarSize().getMillis() == 86400000L && tracker.getTimeZone() != null) {
						date = startItem;
					}
					if (chart.getTimeline().hasBarOffset()) {
						// markerDate starts at the item's last time. With a bar offset it is moved
						// by the model's offset for this item, so the marker can sit apart from
						// the label time.
						markerDate += chart.getModel().getOffsets().offsetFor(startItem);
					}
				}
			}
			else
			{
				tracker = chart.getModel().getLiveTracker();
				if (tracker != null) {
					BarItem startItem = tracker.getFirstItem();
					if (startItem == null) {
						if (chartEndDate > 0 && AppUtils.isValidTime(chartEndDate)) {
							startItem = tracker.createItem(chartEndDate);
							if (startItem != null) tracker.update(startItem);
						}
					}
					if (startItem != null) {
						labelDate = startItem.getTime();
					}
					// In this branch markerDate always equals labelDate, including MAX_VALUE when
					// no item exists.
					markerDate = labelDate;
					if (chart.getModel().getBarSize().getMillis() == 86400000L && startItem != null && tracker.getTimeZone() != null) {
						date = startItem;
					}
				}
			}
			if (tracker != null) {
				BarItem endItem = tracker.getLastItem();
				zone = tracker.getTimeZone();
				if (endItem != null) {
					lastHistoryBarDate = endItem.getSessionTime();
				}
			}
		}
		else
		{
			SeriesView series = chart.getSeries();
			if (series != null)
			{
				int lastVisibleIndex = series.getLastVisibleIndex();
				if (lastVisibleIndex >= 0)
				{
					labelDate = series.getData().getTime(series.getLastVisibleIndex());
					markerDate = labelDate;
				}
				if (series.getData().size() > 0)
				{
					long lastKey = series.getData().getKey(series.getData().size() - 1);
					lastHistoryBarDate = series.getData().getBar(lastKey).getTimestamp();
				}
			}
		}
		
		// Example: a chart end of 1,000,500 after a last bar at 1,000,000 moves both dates to
		// 1,000,500, and the daily label text is not used. With no bars, lastHistoryBarDate stays
		// 0, so any valid end time wins.
		boolean cursorPassedChartEnd = AppUtils.isValidTime(chartEndDate) && chartEndDate > lastHistoryBarDate; 
		if (cursorPassedChartEnd)
		{
			labelDate = chartEndDate;
			markerDate = chartEndDate;
		}
		else if (date != null)
		{
			anchorMarkerText = formatDate(date, zone);
		}
		if (labelDate != Long.MAX_VALUE)
		{
			if (anchorMarkerText == null)
			{
				// Without a daily label, the text uses the format for the visible span and bar
				// size in the chart's time-settings zone.
				anchorMarkerText = createTickLabel(labelDate).getText();
			}
			AxisRenderUtils.drawDateMarker(this, g2, cursor, adjustedArea, dataArea, edge, markerDate, anchorMarkerText, chart.getColors().getPaint(chart.getTheme().getRangeLabelColor()));
		}
	}
	
	private DateLabel createTickLabel(long date)
	{
		Date tickValue = new Date(date);
		// The format depends on the current span of the domain range and on the bar size, so the
		// same time can be labelled differently at other zoom levels.
		DateFormat labelFormat = DateFormats.formatFor(chart.getTimeSettings().getDateFormat().getTimeZone(), RangeUtils.spanOf(chart.getDomainAxis().getRange()), chart.getModel().getBarSize());
		return new DateLabel(labelFormat.format(tickValue), tickValue);
	}
	
	/**
	 * If the item's session time falls at the start of a day in the given zone, the session time
	 * is formatted; otherwise the item's own time is.
	 */
	private String formatDate(BarItem date, TimeZone zone) {
		String anchorMarkerText;
		DateFormat labelFormat = DateFormats.formatFor(zone, RangeUtils.spanOf(chart.getDomainAxis().getRange()), chart.getModel().getBarSize());
		if (DateFormats.isStartOfDay(new Date(date.getSessionTime()), zone)) {
			anchorMarkerText = labelFormat.format(new Date(date.getSessionTime()));
		} else {
			anchorMarkerText = labelFormat.format(new Date(date.getTime()));
		}
		return anchorMarkerText;
	}

	/**
	 * Draws only when the marker time is valid, the marker is visible and the chart enables time
	 * markers. The time is first snapped by the cursor, so marker and label sit on a bar time. The
	 * return value tells whether anything was drawn.
	 */
	private boolean drawOverlay(Graphics2D g2, double cursor, Rectangle2D adjustedArea, Rectangle2D dataArea, RectangleEdge edge, TimeMarker annotation)
	{
		boolean overlaid = false;
		if (AppUtils.isValidTime(annotation.getTime()) && annotation.isVisible() && chart.isTimeMarkerEnabled())
		{
			long x = chart.getModel().getCursor().snapTime(annotation.getTime());
			AxisRenderUtils.drawDateMarker(this, g2, cursor, adjustedArea, dataArea, edge, x, createTickLabel(x).getText(), chart.getColors().getPaint(annotation.getColor()));
			overlaid = true;
		}
		return overlaid;
	}

	/**
	 * The area passed in is not used; the line follows currentArea, which during draw is the full
	 * data area including the margin.
	 */
	@Override
	protected void drawAxisLine(Graphics2D g2, double cursor, Rectangle2D dataArea, RectangleEdge edge)
	{
		super.drawAxisLine(g2, cursor, currentArea, edge);
	}
	
	/**
	 * Sends the base axis's tick drawing through drawTicksAndLabels, using currentArea when it is
	 * set so ticks run up to the margin's right edge. Long.MIN_VALUE means no earlier tick has
	 * been emitted.
	 */
	protected AxisState drawTickMarksAndLabels(Graphics2D g2, double cursor, Rectangle2D plotArea, Rectangle2D dataArea, RectangleEdge edge)
	{
		return drawTicksAndLabels(g2, cursor, AppUtils.firstNonNull(new Rectangle2D[]{currentArea, dataArea}), dataArea, null, dataArea, edge, false, Long.MIN_VALUE);
	}
	
	/**
	 * Refreshes the bold font from the current tick font before drawing, so getTickFont matches
	 * what is painted. The ticks are built once and shared by the label, mark and state steps.
	 */
	private AxisState drawTicksAndLabels(Graphics2D g2, double cursor, Rectangle2D area, Rectangle2D dataArea, Rectangle2D adjustedArea, Rectangle2D lastItemsArea, RectangleEdge edge, boolean drawOutsideCurrentArea, long lastTickValue)
	{
		AxisState result = new AxisState(cursor);
		if (isAxisLineVisible())
		{
			drawAxisLine(g2, cursor, drawOutsideCurrentArea ? dataArea : adjustedArea, edge);
		}
		Font tickLabelFont = getTickLabelFont();
		updateBoldTickFont(tickLabelFont);
		g2.setFont(tickLabelFont);
		
		AxisRenderUtils.drawBaseLine(this, g2, cursor, edge, dataArea.getMinX(), chart.getAppearance().getAxisLineStyle());
		
		List<ExtendedTick> ticks = createTicks(g2, area, dataArea, adjustedArea, edge, lastTickValue);
		AxisRenderUtils.drawTickLabels(this, g2, cursor, dataArea, area, edge, ticks);
		
		AxisRenderUtils.drawTickMarks(this, g2, cursor, dataArea, edge, ticks);
		AxisRenderUtils.updateState(this, g2, edge, result, ticks);
		return result;
	}
	
	/**
	 * Fonts of size 10 or more get a bold variant, and size 10 also goes through
	 * ComponentUtils.adjustFont. A smaller font leaves labelFont as it was, and a null font clears
	 * it.
	 */
	private void updateBoldTickFont(Font tickLabelFont)
	{
		if (tickLabelFont == null)
		{
			labelFont = null;
			return;
		}
		int size = tickLabelFont.getSize();
		if (size >= 10)
		{
			labelFont = tickLabelFont.deriveFont(Font.BOLD);
			if (size == 10)
			{
				labelFont = ComponentUtils.adjustFont(labelFont);
			}
		}
	}
	
	/**
	 * Builds the ladder from 5 seconds to 1 year with JFreeChart's numeric unit codes: 5 second, 4
	 * minute, 3 hour, 2 day, 1 month, 0 year. The one- and two-trading-day units go in between 12
	 * hours and 7 days. TickUnits keeps units ordered by size, which is the order
	 * getLargerTickUnit walks.
	 */
	private void setupStandardTickUnits()
	{
		TickUnits units = new TickUnits();
		units.add(new DateTickUnit(5, 5, hourMinuteSecondFormat));
		units.add(new DateTickUnit(5, 10, hourMinuteSecondFormat));
		units.add(new DateTickUnit(5, 15, hourMinuteSecondFormat));
		units.add(new DateTickUnit(5, 30, hourMinuteSecondFormat));

		units.add(new DateTickUnit(4, 1, hourMinuteFormat));
		units.add(new DateTickUnit(4, 5, hourMinuteFormat));
		units.add(new DateTickUnit(4, 10, hourMinuteFormat));
		units.add(new DateTickUnit(4, 15, hourMinuteFormat));
		units.add(new DateTickUnit(4, 30, hourMinuteFormat));

		units.add(new DateTickUnit(3, 1, hourMinuteFormat));
		units.add(new DateTickUnit(3, 2, hourMinuteFormat));
		units.add(new DateTickUnit(3, 3, hourMinuteFormat));
		units.add(new DateTickUnit(3, 4, hourMinuteFormat));
		units.add(new DateTickUnit(3, 6, hourMinuteFormat));
		units.add(new DateTickUnit(3, 8, hourMinuteFormat));
		units.add(new DateTickUnit(3, 12, hourMinuteFormat));

		units.add(customTickUnit);
		units.add(new TradingDayTickUnit(2, monthDayFormat, chart));

		units.add(new DateTickUnit(2, 7, monthDayFormat));
		units.add(new DateTickUnit(2, 14, monthDayFormat));
		units.add(new DateTickUnit(1, 1, monthYearFormat));
		units.add(new DateTickUnit(1, 2, monthYearFormat));
		units.add(new DateTickUnit(1, 3, monthYearFormat));
		units.add(new DateTickUnit(1, 6, monthYearFormat));

		units.add(new DateTickUnit(0, 1, yearFormat));
		setStandardTickUnits(units);
		setAutoTickUnitSelection(true, false); // set after standard tick units
	}

	/**
	 * Starts at the one-trading-day unit in trading-day mode. Otherwise it starts at the smallest
	 * standard unit of at least one millisecond. It steps to larger units until one fits, or until
	 * the largest unit is reached. Widths are measured from the timeline's first and last times,
	 * so timeline gaps are taken into account.
	 */
	protected void selectHorizontalAutoTickUnit(Graphics2D g2, Rectangle2D dataArea, RectangleEdge edge)
	{
		TradingTimeline series = this.getSeriesData();
		if (series == null)
		{
			return;
		}
		long value0 = series.getFirstTime();
		double x0 = this.valueToJava2D(value0, dataArea, edge);
		long value1 = series.getLastTime();
		double x1 = this.valueToJava2D(value1, dataArea, edge);

		// Reference widths for the one-trading-day unit. They make intraday candidates leave room
		// for the day labels that addTicks draws beside them.
		double labelWidth = calculateLabelWidth(g2, customTickUnit, labelFont);
		double unitWidth = calculateUnitWidth(dataArea, edge, value0, value1, x0, x1, customTickUnit);

		TickUnitSource units = getStandardTickUnits();
		// Every unit accepted before the top of the ladder must be at least this long.
		long standardGap = 1000L * chart.getModel().getGapSeconds();  // converted to ms

		DateTickUnit tickUnit = !chart.getModel().isTradingDays() ? (DateTickUnit) units.getCeilingTickUnit(new DateTickUnit(6, 1)) : customTickUnit;
		do
		{
			double tickUnitLabelWidth = calculateLabelWidth(g2, tickUnit, getTickLabelFont());
			double tickUnitWidth = calculateUnitWidth(dataArea, edge, value0, value1, x0, x1, tickUnit);
			DateTickUnit largerTickUnit = (DateTickUnit) units.getLargerTickUnit(tickUnit);
			boolean smallEnough;
			if (largerTickUnit == tickUnit)
			{
				// no larger unit left
				smallEnough = true;
			}
			else if (tickUnit.getSize() >= 8.64E7)
			{
				// Units of a day or more (8.64E7 ms) must have labels narrower than one unit's
				// pixel width.
				smallEnough = tickUnitLabelWidth < tickUnitWidth && tickUnit.getSize() >= standardGap;
			}
			else
			{
				// Intraday labels may run 25% past their unit width. The day label, this label and
				// 8 px must also fit in one day's width: 40 + 40 + 8 = 88 fits a 100 px day.
				smallEnough = tickUnitLabelWidth < 1.25 * tickUnitWidth && labelWidth + tickUnitLabelWidth + 8.0 < unitWidth && tickUnit.getSize() >= standardGap;
			}
			if (smallEnough)
			{
				DebugLogger.log(ChartLogWriter.DebugArea.AXIS_DRAW, Level.FINEST, this, "Accepted", 
						tickUnit, tickUnitLabelWidth, tickUnitWidth, labelWidth, unitWidth);
				break;
			}
			tickUnit = largerTickUnit;
		}
		while (true);
		// Stored without notifying listeners and without turning auto selection off, so the next
		// pass selects again.
		setTickUnit(tickUnit, false, false);
	}

	/**
	 * Returns the pixel width of one unit at the timeline start, or at the end if the end's width
	 * is larger and the last time is valid. So an uneven timeline uses its wider unit: 80 px at
	 * the start and 120 px at the end gives 120.
	 */
	private double calculateUnitWidth(Rectangle2D dataArea, RectangleEdge edge, long value0, long value1, double x0, double x1, DateTickUnit tickUnit)
	{
		long nextTickValue = value0 + (long) tickUnit.getSize();
		double unitWidth = Math.abs(valueToJava2D(nextTickValue, dataArea, edge) - x0);
		DebugLogger.log(ChartLogWriter.DebugArea.AXIS_DRAW, Level.FINEST, this, "Calculate unit width", tickUnit, value0, nextTickValue, unitWidth);
		if (AppUtils.isValidTime(value1))
		{
			nextTickValue = value1 - (long) tickUnit.getSize();
			double lastTickWidth = Math.abs(x1 - valueToJava2D(nextTickValue, dataArea, edge));
			if (lastTickWidth > unitWidth)
			{
				unitWidth = lastTickWidth;
				DebugLogger.log(ChartLogWriter.DebugArea.AXIS_DRAW, Level.FINEST, this, "Unit longer at timeline end", nextTickValue, value1, unitWidth);
			}
		}
		return unitWidth;
	}
	
	/**
	 * Translates a data value to an axis location along the axis, using the
	 * current axis range and the non-linear timeline.
	 *
	 * @param value  the data value.
	 * @param dataArea  the data area for plotting data.
	 * @param edge  the axis location.
	 *
	 * @return The axis location.
	 */
	@Override
	public double valueToJava2D(double value, Rectangle2D dataArea, RectangleEdge edge)
	{
		// Values become timeline positions first, so non-trading gaps take no width, and
		// horizontal axes skip the plot's left inset. Example: range positions 0 to 1000, x0 110,
		// x1 910 and value position 250 give 110 + 0.25 × 800 = 310.
		double timelineValue = getTimeline().toTimelineValue((long) value);
		DateRange range = (DateRange) getRange();
		double from = getTimeline().toTimelineValue(range.getLowerDate());
		double to = getTimeline().toTimelineValue(range.getUpperDate());
		double result = 0.0;
		if (RectangleEdge.isTopOrBottom(edge))
		{
			double x0 = dataArea.getX() + getPlotModel().getLeftInset();
			double x1 = dataArea.getMaxX();
			if (!isInverted())
			{
				result = x0 + ((timelineValue - from) / (to - from)) * (x1 - x0);
			}
			else
			{
				result = x1 + ((timelineValue - from) / (to - from)) * (x0 - x1);
			}
		}
		else if (RectangleEdge.isLeftOrRight(edge))
		{
			double y0 = dataArea.getMinY();
			double y1 = dataArea.getMaxY();
			if (!isInverted())
			{
				result = y1 - ((timelineValue - from) / (to - from)) * (y1 - y0);
			}
			else
			{
				result = y0 + ((timelineValue - from) / (to - from)) * (y1 - y0);
			}
		}
		return result;
	}

	/**
	 * Converts a Java2D value to an axis data value.
	 *
	 * @param java2DValue  the java2D value.
	 * @param dataArea  the data area.
	 * @param edge  the edge along which the axis lies.
	 *
	 * @return The data Value.
	 */
	@Override
	public double java2DToValue(double java2DValue, Rectangle2D dataArea, RectangleEdge edge)
	{
		// Inverse of valueToJava2D with the same left inset; vertical axes run from the bottom
		// (maxY) to the top. The interpolated position is cut to a long before the timeline maps
		// it back to milliseconds.
		DateRange range = (DateRange) getRange();
		double from = getTimeline().toTimelineValue(range.getLowerDate());
		double to = getTimeline().toTimelineValue(range.getUpperDate());
		double axisMin = 0.0;
		double axisMax = 0.0;
		if (RectangleEdge.isTopOrBottom(edge))
		{
			axisMin = dataArea.getX() + getPlotModel().getLeftInset();
			axisMax = dataArea.getMaxX();
		}
		else if (RectangleEdge.isLeftOrRight(edge))
		{
			axisMin = dataArea.getMaxY();
			axisMax = dataArea.getY();
		}
		double result = isInverted() ?
			to - ((java2DValue - axisMin) / (axisMax - axisMin)) * (to - from) :
			from + ((java2DValue - axisMin) / (axisMax - axisMin)) * (to - from);
		return getTimeline().toMillisecond((long) result);
	}
	
	@Override
	public String toString()
	{
		TwsChartSettings settings = chart.getModel().getSettings();
		return "TradingDayAxis[" + settings.getSymbol() + " " + settings.getBarSizeText() + "]";
	}

	/**
	 * Converts the first rectangle's right edge, using the second rectangle as the mapping area.
	 * createTicks uses it to get the time at the full area's edge, past the margin.
	 */
	public Date java2DToDate(Rectangle2D left, Rectangle2D right, RectangleEdge edge)
	{
		return new Date((long) java2DToValue(left.getMaxX(), right, edge));
	}

	/**
	 * Measures the unit's labels for both ends of the current range with the given font, or the
	 * graphics font when that is null. The left and right label insets are added to the wider
	 * label, and the total is scaled by 1.25. Example: insets 2 + 2 and labels of 30 and 36 px
	 * give (4 + 36) × 1.25 = 50.
	 */
	private double calculateLabelWidth(Graphics2D g2, DateTickUnit unit, Font labelFont)
	{
		RectangleInsets insets = getTickLabelInsets();
		double result = insets.getLeft() + insets.getRight();

		DateRange range = (DateRange) getRange();
		Date firstDateShown = range.getLowerDate();
		Date lastDateShown = range.getUpperDate();
		String maxLabel = unit.dateToString(firstDateShown);
		String earliestLabel = unit.dateToString(lastDateShown);
		FontMetrics fontMetrics = g2.getFontMetrics(labelFont != null ? labelFont : g2.getFont());
		double labelSize0 = fontMetrics.stringWidth(maxLabel);
		double labelSize1 = fontMetrics.stringWidth(earliestLabel);
		result += Math.max(labelSize0, labelSize1);
		result *= 1.25;
		return result;
	}

    @Override
    public double getDomainLowerBound(boolean includeInterval)
    {
        Range range = getDomainBounds(includeInterval);
        return range.getLowerBound();
    }

    @Override
    public double getDomainUpperBound(boolean includeInterval)
    {
        Range range = getDomainBounds(includeInterval);
        return range.getUpperBound();
    }

    /**
     * includeInterval is ignored; the axis's current range is reported, so both bound methods
     * above read from it.
     */
    @Override
    public Range getDomainBounds(boolean includeInterval)
    {
    	return getRange();
    }
	
    /**
     * Returns early when there is no chart, model, plot, ValueAxisPlot or data range; chart is
     * still null while the DateAxis constructor runs. A fixed auto range ends at the data's upper
     * bound and spans that many raw milliseconds. Otherwise padding and margins are worked in
     * timeline positions, so they ignore non-trading gaps, and the result is mapped back to
     * milliseconds.
     */
    protected void autoAdjustRange()
    {
        if (chart == null)
        {
            return;
        }
        if (chart.getModel() == null) 
        {
            return;
        }
        Plot plot = getPlot();
        if (plot == null)
        {
            return;
        }
        if (!(plot instanceof ValueAxisPlot))
        {
            return;
        }
        ValueAxisPlot vap = (ValueAxisPlot) plot;

        Range r = vap.getDataRange(this);
        if (r == null)
        {
            return;
        }
        long upper = (long) r.getUpperBound();
        long lower;
        long fixedAutoRange = (long) getFixedAutoRange();
        if (fixedAutoRange > 0.0)
        {
            lower = (long) r.getUpperBound() - fixedAutoRange;
        }
        else
        {
            // ensure the current data range is at least 'minRange' in size...
            lower = getTimeline().toTimelineValue((long) r.getLowerBound());
            upper = getTimeline().toTimelineValue(upper);
            double range = upper - lower;
            long minRange = ((long) getAutoRangeMinimumSize());
            // Example: a minimum of 1000 and a span of 400 give a halfGap of 300 on each side.
            if (range < minRange) 
            {
                long halfGap = (long) (minRange - range) / 2L;
                upper = upper + halfGap;
                lower = lower - halfGap;
            }
            
            // now apply margins...
            upper = upper + (long) (range * getUpperMargin());
            lower = lower - (long) (range * getLowerMargin());

            upper = getTimeline().toMillisecond(upper);
            lower = getTimeline().toMillisecond(lower);
        }
        
        setRange(new DateRange(new Date(lower), new Date(upper)), false, false);
    }

	/**
	 * Adds the tick label line height and its top and bottom insets, plus the axis label's height,
	 * on the given edge. A positive fixed dimension is applied first, and these heights are added
	 * on top. An invisible axis returns the given space unchanged.
	 */
	public AxisSpace reserveSpace(Graphics2D g2, Plot plot, Rectangle2D plotArea, RectangleEdge edge, AxisSpace space)
	{
		AxisSpace result = space;
		if (result == null)
		{
			result = new AxisSpace();
		}
		if (!isVisible())
		{
			return result;
		}

		double dimension = getFixedDimension();
		if (dimension > 0.0)
		{
			result.ensureAtLeast(dimension, edge);
		}
		double labelHeight = 0.0;
		if (isTickLabelsVisible())
		{
			g2.setFont(getTickLabelFont());
			FontMetrics fontMetrics = g2.getFontMetrics(getTickLabelFont());
			RectangleInsets insets = getTickLabelInsets();
			labelHeight = fontMetrics.getHeight() + insets.getTop() + insets.getBottom();
		}
		Rectangle2D labelEnclosure = getLabelEnclosure(g2, edge);
		result.add(labelEnclosure.getHeight() + labelHeight, edge);
		return result;
	}

	/**
	 * Uses currentArea while a draw is under way, otherwise the given area, with no last-items
	 * area and no earlier tick.
	 */
	protected List<ExtendedTick> refreshTicksHorizontal(Graphics2D g2, Rectangle2D dataArea, RectangleEdge edge)
	{
		return createTicks(g2, AppUtils.firstNonNull(new Rectangle2D[]{this.currentArea, dataArea}), dataArea, null, edge, Long.MIN_VALUE);
	}

	/**
	 * Runs auto selection if it is on. For intraday units, addTicks first adds one-trading-day
	 * ticks, and the later unit ticks are then marked minor. Stepping runs from the lowest visible
	 * tick, or from lastTickValue, up to the time at dataArea's right edge. Hidden times and times
	 * at or before lastTickValue are rolled forward; the rest produce a tick and advance by one
	 * unit. Sorting merges the two passes.
	 */
	protected List<ExtendedTick> createTicks(Graphics2D g2, Rectangle2D dataArea, Rectangle2D adjustedArea, Rectangle2D lastItemsArea, RectangleEdge edge, long lastTickValue)
	{
		List<ExtendedTick> ticks = new ArrayList<>();
		
		if (isAutoTickUnitSelection())
		{
			selectHorizontalAutoTickUnit(g2, adjustedArea, edge);
		}
		boolean bMinorTicks = false;
		
		DateTickUnit unit = getTickUnit();
		if (unit.getSize() < 8.64E7)
		{
			addTicks(ticks, g2, dataArea, adjustedArea, lastItemsArea, edge, lastTickValue);
			// with intraday ticks present, the following ticks are minor
			bMinorTicks = !ticks.isEmpty();
		}
		g2.setFont(getTickLabelFont());
		// Read again because addTicks swaps the unit and then puts it back.
		unit = getTickUnit();

		Date endDate = java2DToDate(dataArea, adjustedArea, edge);
		Date tickDate = (lastTickValue == Long.MIN_VALUE) ? calculateLowestVisibleTickValue(unit) : new Date(lastTickValue);
		while (tickDate.before(endDate))
		{
			long tickTime = tickDate.getTime();
			if (isHiddenValue(tickTime))
			{
				tickDate = unit.rollDate(tickDate, getTimeZone());
			}
			else if (tickTime > lastTickValue)
			{
				String tickLabel = unit.dateToString(tickDate);
				ticks.add(ExtendedTick.create(
						bMinorTicks ? TickType.MINOR : TickType.MAJOR,
						tickTime,
						tickLabel,
						edge));
				tickDate = unit.addToDate(tickDate, getTimeZone());
			}
			else
			{
				tickDate = unit.rollDate(tickDate, getTimeZone());
			}
		}
		Collections.sort(ticks);
		return ticks;
	}

	/**
	 * With trading-day units, a time is hidden if it has no timeline segment, its segment is
	 * non-trading, or it is before the axis minimum. It is also hidden past the last segment's
	 * end, or outside trading hours in a segment other than the last while a session is open.
	 * Other units below a day defer to DateAxis; longer ones hide nothing.
	 */
	@Override
	public boolean isHiddenValue(long millis)
	{
		boolean result = false;
		boolean trading = getTickUnit() instanceof TradingDayTickUnit;
		if (trading)
		{
			long offsetMillis = adjustForTimeZone(millis);
			DateTimeParser t = DateTimeParser.fromMillis(offsetMillis);
			TimelineSegment segment = getSeriesData().getSegment(offsetMillis);
			long cutOffPoint = getMinimumDate().getTime();
			long endOfSeries = getSeriesData().getLastSegment() == null ? Long.MAX_VALUE : getSeriesData().getLastSegment().getEndTime();
			boolean outsideSession = getSeriesData().hasOpenSession() && segment != getSeriesData().getLastSegment() ?
					!SessionCalendar.isTradingTime(t) : false;
			result = segment == null 
					|| !segment.isTrading()
					|| outsideSession
					|| millis < cutOffPoint
					|| millis > endOfSeries;
		}
		else
		{
			result = getTickUnit().getSize() < 8.64E7 ? super.isHiddenValue(millis) : false;
		}
		return result;
	}

    /**
     * Adds the zone offset and keeps the sum only if it is a whole number of days; otherwise the
     * input is returned as is. Example: with an offset of −5 h, 05:00 UTC plus the offset is
     * midnight, and that midnight value is used for the segment lookup.
     */
    private long adjustForTimeZone(long l)
    {
    	long offsetMillis = l +  timeFormat.getTimeZone().getOffset(l);
    	if (offsetMillis % 86400000L == 0)
    	{
    		l = offsetMillis;
    	}
        return l;
    }

	@Override
	protected Date nextStandardDate(Date date, DateTickUnit unit)
	{
		// Trading-day units move forward by adding the unit, with no time zone argument.
		if (!(unit instanceof TradingDayTickUnit))
		{
			return super.nextStandardDate(new Date(date.getTime() + 500L), unit); // 0.5 second
		}
		return unit.addToDate(date);
	}

	@Override
	public void setRange(Range range, boolean notify, boolean turnOffAutoRange)
	{
		// viewState is null until this class's field initializers run, which happens after the
		// DateAxis constructor, so range changes made then skip the notification. Layers hear of
		// the change before the base class stores it.
		if (viewState != null)
		{
			viewState.onRangeChanged(range);
		}
		super.setRange(range, notify, turnOffAutoRange);
	}

	@Override
	public Date calculateLowestVisibleTickValue(DateTickUnit unit)
	{
		Date result = super.calculateLowestVisibleTickValue(unit);
		result = AxisRenderUtils.alignDateToWeek(this, unit, result);
		return result;
	}
	
	private void setAnchorTime(long time)
	{
		this.anchorTime = time;
	}

	public void notifyZoomChanged()
	{
		if (viewState == null)
		{
			return;
		}
		viewState.zoomChanged();
	}
	
	/**
	 * The anchor is stored before the view state is told, so the view state sees the new value.
	 */
	public void updateAnchorTime(long anchorTime)
	{
		this.setAnchorTime(anchorTime);
		notifyZoomChanged();
	}

	public long getAnchorTime()
	{
		return anchorTime;
	}

	/**
	 * Auto range is turned off first so autoAdjustRange will not replace the range. The timeline
	 * then picks the anchor for the rounded start and end. Unlike updateAnchorTime, this does not
	 * tell the view state about the zoom.
	 */
	public void zoomToRange(double min, double max)
	{
		setAutoRange(false);
		setRange(min, max);
		long anchorTime = Math.round(min);
		long viewEndTime = Math.round(max);
		long anchor = getSeriesData().anchorFor(anchorTime, viewEndTime);
		setAnchorTime(anchor);
	}
	
	/**
	 * Picks the layer for the chart's current mode again before refreshing it, so the refresh
	 * reaches the right layer.
	 */
	public void refreshAxis()
	{
	    refreshTickMode();
	    viewState.refresh();
	}

	/**
	 * Primary mode comes first, then secondary, then overlay, which is used only when the model
	 * does not disable it; anything else uses the marker layer.
	 */
	private void refreshTickMode()
	{
		if (chart.isPrimaryMode())
		{
			setViewState(primaryLayer);
		}
		else if (chart.isSecondaryMode())
		{
			setViewState(secondaryLayer);
		}
		else if (chart.isOverlayMode() && !chart.getModel().isOverlayDisabled())
		{
			setViewState(overlayLayer);
		}
		else
		{
			setViewState(markerLayer);
		}
	}
	
	private AxisViewState getViewState() {
		return viewState == null ? AxisViewState.DEFAULT : viewState;
	}
	
	private void setViewState(AxisViewState viewState) {
		if (this.viewState == viewState) {
			return;
		}
		this.viewState = viewState;
	}
	
	public long getViewStart() {
		return getViewState().getViewStart();
	}
	
	public long getViewEnd() {
		return getViewState().getViewEnd();
	}

	/**
	 * Installs the one-trading-day unit with auto selection off, so the nested createTicks keeps
	 * it. It then turns auto selection back on and restores the unit selected before, so the outer
	 * createTicks goes on with that unit.
	 */
	private void addTicks(List<ExtendedTick> ticks, Graphics2D g2, Rectangle2D dataArea, Rectangle2D adjustedArea, Rectangle2D lastItemsArea, RectangleEdge edge, long lastTickValue)
	{
		DateTickUnit originalTickUnit = getTickUnit();
		setTickUnit(customTickUnit, false, true);
		ticks.addAll(createTicks(g2, dataArea, adjustedArea, lastItemsArea, edge, lastTickValue));
		setAutoTickUnitSelection(true, false);
		setTickUnit(originalTickUnit, false, false);
	}

	static AtomicBoolean destroyedFlag(TradingDayAxis axis)
	{
		return axis.destroyed;
	}

	/**
	 * Package-level entry for applying the tick font again; it acts only once a tick font exists.
	 */
	static void applyTickLabelFont(TradingDayAxis axis)
	{
		axis.refreshTickLabelFont();
	}
}
