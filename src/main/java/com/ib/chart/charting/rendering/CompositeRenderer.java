/*
 * Draws multi-series chart output by handing each series to a sub-renderer picked by the series'
 * output type. The constructor builds one sub-renderer per supported type and stores it, wrapped
 * in a RendererEntry, in a map keyed by that type. Lifecycle and whole-series calls (setPlot,
 * initialise, destroy, drawSeries, setSeriesPaint) are forwarded to the map's entries. drawItem
 * looks up the entry for the series' type and passes on that entry's renderer state together with
 * the item. Legend items, paints, settings and range markers come from the line renderer, and
 * domain markers and gridlines go through MarkerRenderer.
 */
package com.ib.chart.charting.rendering;

import com.ib.chart.charting.ColorScheme;
import com.ib.chart.charting.tooltip.TooltipManager;
import com.ib.support.indicator.OutputDescriptor.OutputType;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;

import jhmds.data.series.Series;
import jutils.ChartLogWriter;
import jutils.AppUtils;
import jutils.DebugLogger;

import org.jfree.chart.LegendItem;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.plot.CrosshairState;
import org.jfree.chart.plot.Marker;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.PlotRenderingInfo;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.AbstractXYItemRenderer;
import org.jfree.chart.renderer.xy.XYItemRenderer;
import org.jfree.chart.renderer.xy.XYItemRendererState;
import org.jfree.data.xy.XYDataset;
import org.jfree.ui.LengthAdjustmentType;
import org.jfree.ui.RectangleAnchor;
import org.jfree.ui.RectangleInsets;

/**
 * Special {@link org.jfree.chart.renderer.xy.XYItemRenderer} for
 * multi-series output. Uses the output type of each series
 * to determine which {@link org.jfree.chart.renderer.xy.XYItemRenderer}
 * is used for actual rendering
 */
public class CompositeRenderer extends AbstractXYItemRenderer implements CloudSeriesRenderer,
		jutils.pattern.functor.Mapper<RendererEntry, CloudSeriesRenderer>{
	/** Available renderer by type */
	private final Map<OutputType, RendererEntry> renderers = new HashMap<OutputType, RendererEntry>();
	/**
	 * The LINE sub-renderer, also kept in its own field because legend items, series and primary
	 * paint, settings and range markers are all taken from it.
	 */
	private final SeriesLineRenderer lineRenderer;

	/** Chart data */
	private final com.ib.chart.data.ChartData chartData;

	/**
	 * All sub-renderers were built from the same settings argument in the constructor, so the line
	 * renderer's settings stand for the whole composite.
	 */
	@Override
	public ChartIndicator getSettings(){
		return lineRenderer.getSettings();
	}

	/**
	 * Sub-renderers as Iterable
	 * @return Sub-renderers as Iterable
	 */
	@SuppressWarnings( "unchecked" )
	protected Iterable<CloudSeriesRenderer> getSubRenderers(){
		// The map holds RendererEntry wrappers, and the mapping iterator unwraps each one through
		// map() as it is read; iteration follows HashMap order, which is unspecified.
		Iterable<RendererEntry> iterable = renderers.values();
		return jutils.collection.Iterables.wrap( new jutils.collection.MappingIterator<RendererEntry, CloudSeriesRenderer>(
				iterable.iterator(), this ) );
	}

	/**
	 * Ctor
	 * @param settings Settings for renderers
	 * @param tooltipManager Tooltips manager
	 * @param filledShape True, if draw filled shapes
	 * @param chartData Chart data
	 * @param colors Color scheme
	 */
	public CompositeRenderer( ChartIndicator settings,
									  TooltipManager tooltipManager,
									  boolean filledShape,
									  final com.ib.chart.data.ChartData chartData,
									  final ColorScheme colors ) {
		boolean flag = RenderFlags.primary();
		// Only the line and bar sub-renderers get the tooltip manager; the two shape renderers
		// below are built with 1 and null instead of 2 and the manager.
		lineRenderer = new SeriesLineRenderer( settings, 2, tooltipManager, colors, false );
		renderers.put( OutputType.LINE, new  RendererEntry( lineRenderer ) );

		renderers.put( OutputType.BAR, new  RendererEntry(
				new SeriesBarRenderer( tooltipManager, settings ) ) );

		// Only this shape renderer follows the filledShape argument; shape auto-population is off
		// so series shapes are not filled in automatically.
		SeriesLineRenderer shapeRenderer = new SeriesLineRenderer( settings, 1, null, colors, false );
		shapeRenderer.setFillShapes( filledShape );
		shapeRenderer.setAutoPopulateSeriesShape( false );
		shapeRenderer.setBaseShapesFilled( true );

		renderers.put( OutputType.SHAPE, new  RendererEntry( shapeRenderer ) );

		renderers.put( OutputType.ARROW_UP, new  RendererEntry(
				new ArrowRenderer( settings, colors, true ) ) );
		renderers.put( OutputType.ARROW_DOWN, new  RendererEntry(
				new ArrowRenderer( settings, colors, false ) ));

		// Configured like the SHAPE renderer but without setFillShapes, so the filledShape
		// argument has no effect on non-scaling shapes.
		SeriesLineRenderer nonScalingRenderer = new SeriesLineRenderer( settings, 1, null, colors, false );
		nonScalingRenderer.setAutoPopulateSeriesShape( false );
		nonScalingRenderer.setBaseShapesFilled( true );
		renderers.put( OutputType.NON_SCALING_SHAPE, new RendererEntry(nonScalingRenderer));

		renderers.put(OutputType.DAY_LINE, new RendererEntry(
				new DayLineRenderer( settings, chartData, colors ) ) );
		renderers.put(OutputType.HORIZONTAL_LINES, new RendererEntry(
				new HorizontalLinesRenderer( settings, chartData, colors ) ) );
		// drawItem reads chartData for the visible range and draws nothing while it is null.
		this.chartData = chartData;
		if( flag ) {
			AppUtils.mark( "ebRgrb" );
		}
	}

	@Override
	public void destroy(){
		boolean flag = RenderFlags.secondary();
		for( final RendererEntry k : renderers.values() ){
			k.destroy();
			if( flag ){
				return;
			}
		}
		this.renderers.clear();
		super.setPlot( null );
	}

	@Override
	public void setPlot( XYPlot plot ){
		super.setPlot( plot );
		boolean flag = RenderFlags.primary();
		for( final CloudSeriesRenderer renderer : getSubRenderers() ){
			renderer.setPlot( plot );
			if( flag ){
				break;
			}
		}
	}

	@Override
	public XYItemRendererState initialise( final Graphics2D g2, final Rectangle2D dataArea, final XYPlot plot,
															final XYDataset dataset, final PlotRenderingInfo info ){
		boolean flag = RenderFlags.primary();
		// The returned state belongs only to the composite; the per-type states that drawItem
		// later passes on are read back from the entries.
		for( final RendererEntry k : renderers.values() ){
			k.initialise( g2, dataArea, plot, dataset, info );
			if( flag ){
				break;
			}
		}

		return new XYItemRendererState( info );
	}

	@Override
	public final void drawItem( Graphics2D g2, XYItemRendererState state, Rectangle2D dataArea,
											PlotRenderingInfo info, XYPlot plot,
											ValueAxis domainAxis, ValueAxis rangeAxis,
											XYDataset dataset,
											int series, int item, CrosshairState crosshairState, int pass ) {
		final Series seriesObj = getSeries( dataset, series );
		boolean flag = RenderFlags.secondary();
		if( chartData == null || ( !flag && seriesObj == null ) )
			return;

		// For example, a series whose output type is BAR is drawn by the SeriesBarRenderer with
		// that entry's state; a type with no map entry ends at the warning below.
		final OutputType type = seriesObj.getOutputType();
		final RendererEntry k = renderers.get( type );
		final CloudSeriesRenderer renderer = ( k == null ) ? null : k.getRenderer();
		final XYItemRendererState rendererState = ( k == null ) ? null : k.getState();
		if( flag )
			return;
		if( ( renderer == null ) || ( rendererState == null )){
			DebugLogger.log( ChartLogWriter.DebugArea.RENDERING, Level.WARNING, "Unknown output type", type, renderer, rendererState );
			return;
		}

		// An item is drawn when the descriptor wants all items, when it is visible, or when it is the series' current item
		boolean isVisible = renderer.getSettings().isDayView() || seriesObj.isInRange( item, chartData.getVisibleRange() );
		if( seriesObj.getDescriptor().isAlwaysVisible() || isVisible || ( item == seriesObj.getCurrentItem() ) )
			renderer.drawItem( g2, rendererState, dataArea, info,
										  plot, domainAxis, rangeAxis, dataset, series, item, crosshairState, pass );
	}

	/**
	 * Get {@link Series} object from dataset
	 * @param dataset Dataset
	 * @param series Series index in dataset
	 * @return {@link Series}
	 */
	private Series getSeries( final org.jfree.data.xy.XYDataset dataset,
									  final int series ){
		boolean flag = RenderFlags.secondary();
		if( flag || ( dataset instanceof jhmds.data.series.SeriesCollection ) ){
			return ( (jhmds.data.series.SeriesCollection)dataset ).getSeries( series );
		}

		// Any other dataset type is rejected, so this renderer can only be used with
		// SeriesCollection datasets.
		throw new ClassCastException(
				this.getClass() + " applicable only for " + jhmds.data.series.SeriesCollection.class );
	}

	@Override
	public LegendItem getLegendItem( final int datasetIndex,
													 final int series) {
		// Legend items come from the line renderer whatever output type the series has.
		return lineRenderer.getLegendItem( datasetIndex, series );
	}

	@Override
	public void drawRangeMarker( final Graphics2D g2, final XYPlot plot,
											 final ValueAxis axis,
											 final Marker marker,
											 final Rectangle2D dataArea ){
		// Range markers use the line renderer's drawing, while domain markers and gridlines below
		// go through MarkerRenderer with this composite passed in.
		lineRenderer.drawRangeMarker( g2, plot, axis, marker, dataArea );
	}

	@Override
	public void drawDomainMarker( final Graphics2D g2, final XYPlot plot,
											  final ValueAxis axis, final Marker marker,
											  final Rectangle2D dataArea ){
		MarkerRenderer.drawMarker( this, g2, plot, axis, marker, dataArea );
	}

	@Override
	public void drawDomainGridLine( final Graphics2D g2, final XYPlot plot,
													final ValueAxis axis,
													final Rectangle2D dataArea,
													final double value ){
		MarkerRenderer.drawDomainGridline( this, g2, plot, axis, dataArea, value );
	}

	@Override
	public void drawRangeLine( Graphics2D g2, XYPlot plot, ValueAxis axis, Rectangle2D dataArea, double value,
										  Paint paint, Stroke stroke ){
		MarkerRenderer.drawRangeLine( this, g2, plot, axis, dataArea, value, paint, stroke );
	}

	@Override
	public void setSeriesPaint( int series, Paint paint ){
		boolean flag = RenderFlags.secondary();
		for( final RendererEntry k : renderers.values() ){
			k.getRenderer().setSeriesPaint( series, paint );
			if( flag ){
				return;
			}
		}
	}

	@Override
	public Paint getSeriesPaint( int series ){
		return lineRenderer.getSeriesPaint( series );
	}

	@Override
	public void setPrimaryPaint( Paint paint ){
		// Do nothing
	}

	@Override
	public Paint getPrimaryPaint(){
		return lineRenderer.getPrimaryPaint();
	}

	@Override
	public void setSecondaryPaint( Paint paint ){
		lineRenderer.setSecondaryPaint( paint );
	}

	@Override
	public void drawMarker( Graphics2D g2, XYPlot plot, ValueAxis axis, Marker marker, Rectangle2D dataArea ){
		AppUtils.warn( "Unexpected call" );
	}

	@Override
	public void drawIntervalMarker( Graphics2D g2, XYPlot plot, ValueAxis axis, Marker marker,
											  Rectangle2D dataArea ){
		AppUtils.warn( "Unexpected call" );
	}

	@Override
	public Point2D calculateDomainMarkerTextAnchorPoint( Graphics2D g2, PlotOrientation orientation,
																		  Rectangle2D dataArea,
																		  Rectangle2D markerArea, RectangleInsets markerOffset,
																		  LengthAdjustmentType labelOffsetType,
																		  RectangleAnchor anchor ){
		// Callers get null rather than an anchor point and must cope with it.
		AppUtils.warn( "Unexpected call" );
		return null;
	}

	/**
	 * Gives the pass count of the sub-renderer for the series' output type; that type must have a
	 * map entry, since there is no fallback here as there is in drawItem.
	 */
	public int getPassCount2( XYDataset dataset, int series ){
		final Series seriesObj = getSeries( dataset, series );
		final OutputType type = seriesObj.getOutputType();
		final RendererEntry k = renderers.get( type );
		return ( (XYItemRenderer)k.getRenderer() ).getPassCount();
	}

	/**
	 * Returns the state held by the entry for the series' output type, with the same requirement
	 * that the type has a map entry.
	 */
	public XYItemRendererState getItemRendererState( XYDataset dataset, int series ){
		Series seriesObj = getSeries( dataset, series );
		final OutputType type = seriesObj.getOutputType();
		final RendererEntry k = renderers.get( type );
		return k.getState();
	}

	@Override
	public void drawSeries( final Graphics2D g2,
									final com.ib.chart.charting.Chart chart,
									final XYDataset dataset
	) {
		boolean flag = RenderFlags.primary();
		for( final CloudSeriesRenderer renderer : getSubRenderers() ){
			renderer.drawSeries( g2, chart, dataset );
			if( flag ){
				break;
			}
		}
	}

	@Override
	public void drawSeries( Graphics2D g2, XYDataset dataset ){
		boolean flag = RenderFlags.secondary();
		for( final CloudSeriesRenderer renderer : getSubRenderers() ){
			renderer.drawSeries( g2, dataset );
			if( flag ){
				break;
			}
		}
	}

	@Override
	public void drawSeries( Graphics2D g2, int index, XYDataset dataset ){
		boolean flag = RenderFlags.secondary();
		for( final CloudSeriesRenderer renderer : getSubRenderers() ){
			renderer.drawSeries( g2, index, dataset );
			if( flag ){
				break;
			}
		}
	}

	@Override
	public void drawSeriesItem( Graphics2D g2, int index, XYDataset dataset ){
		boolean flag = RenderFlags.primary();
		for( final CloudSeriesRenderer renderer : getSubRenderers() ){
			renderer.drawSeriesItem( g2, index, dataset );
			if( flag ){
				break;
			}
		}
	}

	@Override
	public CloudSeriesRenderer map( final RendererEntry renderer ){
		return renderer.getRenderer();
	}

	@Override
	public void drawShape( Shape shape, Color color, Graphics2D g2 ){
		ShapeDrawer.drawShape( shape, color, g2 );
	}
}
