/*
 * Builds a JFreeChart combined plot whose vertically stacked sub plots share one domain and show
 * spread analyzer scan results for a near and a far expiration. Subclasses supply the sub plot
 * definitions, data types and content, and createDatasets and createPlot turn those definitions
 * into sub plots, renderers and series collections keyed by dataset index. subscribe records which
 * scan group feeds each graph, keeps the near and far scan definitions in ranges, and subscribes
 * every group that has scan data with a PlotUpdateU callback. Axis ranges are refitted from the
 * data in updateRanges and updateRangeAxes, while domain range updates and series clearing are
 * deferred through AppUtils.runLater. The legend and the per-sub-plot combo box controls are built
 * from the same definitions and from the group map.
 */
package com.ib.chart.spreadanalyzer.gui;

import com.ib.chart.charting.axis.ModeFlags;
import com.ib.chart.spreadanalyzer.SpreadAnalyzerExpiries;
import com.ib.chart.spreadanalyzer.business.ScanDefinition;
import com.ib.chart.spreadanalyzer.business.ScanGroup;
import com.ib.jolt.ref.time.Expiry;

import feature.formatter.DateFormatSetting;
import feature.performance.PerformanceDetailsType;
import feature.probabilitylab.model.ProbabilityLabModel;
import feature.probabilitylab.positions.PositionSource;
import feature.spreadanalyzer.ExpiryHelper;
import feature.spreadanalyzer.SpreadAnalyzerContent$DataType;
import feature.spreadanalyzer.SpreadAnalyzerDualExpiryContent;

import jalrotor.models.ResultCallback;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SpringLayout;

import jclient.MarketData;

import jutils.ChartLogWriter;
import jutils.ChartLogWriter.DebugArea;
import jutils.CoordinateUtil;
import jutils.ObjectList;
import jutils.AppUtils;

import org.jfree.chart.JFreeChart;
import org.jfree.chart.LegendItem;
import org.jfree.chart.LegendItemCollection;
import org.jfree.chart.LegendItemSource;
import org.jfree.chart.axis.AxisLocation;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.event.PlotChangeEvent;
import org.jfree.chart.event.PlotChangeListener;
import org.jfree.chart.labels.StandardXYToolTipGenerator;
import org.jfree.chart.plot.CombinedDomainXYPlot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYItemRenderer;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.data.Range;
import org.jfree.data.xy.XYDataset;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;
import org.jfree.ui.RectangleInsets;

import sollerex.AggregatedPricescanResponseIf;

import calvarel.ia.PriceScanIf;
import calvarel.ia.TheoreticalPriceSet;

import trader.common.tag.TagConstants;

/*
 * Spread analyzer chart with sub plots for a near and a far expiration
 */
public abstract class DualExpiryChartPanel<T extends SpreadAnalyzerDualExpiryContent> extends SpreadAnalyzerBaseChart<CombinedDomainXYPlot, XYSeriesCollection, T> implements LegendItemSource {
	/**
	 * Chart padding in JFreeChart order: top 1, left 5, bottom 5, right 0.
	 */
	private static final RectangleInsets DEFAULT_INSETS = new RectangleInsets( 1d, 5d, 5d, 0d);
	/**
	 * Preferred size set on the panel in createChart unless a subclass overrides getDefaultSize.
	 */
	private static final Dimension DEFAULT_SIZE = new Dimension( 200, 270 );
	
	/**
	 * Whitespace-only text, used as the description and tooltip of the placeholder legend item.
	 */
	protected static final String BLANK_LABEL = "                        ";
	
	/*
	 * Legend
	 */
	private static final LegendItem EMPTY_LEGEND_ITEM = new LegendItem( "      ", BLANK_LABEL, BLANK_LABEL, null, true, //$NON-NLS-1$
			new Rectangle2D.Double( -3, -3, 6, 6 ), true, Color.WHITE, true, Color.WHITE, 
			new BasicStroke( 2f ), true, new Rectangle2D.Double( -7, 7, 0, 0 ), 
			new BasicStroke( 2f ), Color.WHITE );
	
	/**
	 * Every domain axis made by createDomainAxis, including the hidden shared one; createPlot
	 * clears it before building a new set.
	 */
	private final ObjectList<ModeFlags> axes = new ObjectList<>();
	/**
	 * Built lazily by getControlsContainer and then reused for the panel's lifetime.
	 */
	private JPanel cachedPanel;
	/**
	 * Maps each graph (near or far) to the scan group last subscribed for it; getLegendItems uses
	 * it for labels, and resubscribe and updateRanges use it to rebuild the group map.
	 */
	private Map<SubPlotGUIDef$GraphDef, ScanGroup> groups = new HashMap<>();
	// index 0: near expiration, index 1: far expiration
	private ScanDefinition [] ranges = new ScanDefinition[2];
	
	
	
	/**
	 * The order of this list must match the sub plot indexes, since getSubPlot looks plots up by
	 * SubPlotDef.getIndex in the order createPlot adds them.
	 */
	protected abstract List<SubPlotDef> getSubPlotDefs();
	
	/**
	 * Null content yields a null expiry rather than an exception.
	 */
	@Override
	protected Expiry getExpiry( T content) {
		Expiry expiry;
		if (content == null) {
			expiry = null;
		} else {
			expiry = content.getExpiry();
		}
		return expiry;
	}
	
	/**
	 * The cast holds because createPlot only adds XYPlots made by createSubPlot.
	 */
	protected XYPlot getSubPlot( SubPlotDef subPlotDef) {
		return (XYPlot)getPlot().getSubplots().get( subPlotDef.getIndex() );
	}
	
	@Override
	protected XYPlot findSubPlot( Point2D point) {
		return getPlot().findSubplot( getRenderingInfo(), point );
	}
	
	@Override
	public PositionSource getPositionSource() {
		return ProbabilityLabModel.DEFAULT_SOURCE;
	}
	
	/**
	 * Drives axis labels, range fitting and which collections receive a series; updateAxes
	 * tolerates a null result by leaving the label unchanged.
	 */
	protected abstract SpreadAnalyzerContent$DataType getDataType( SubPlotDef subPlotDef);
	
	/**
	 * Returns 0 for every input, so setGraphColor styles series 0 of each graph's renderer.
	 */
	private int getSeriesIndex( SubPlotDef subPlotDef, SubPlotGUIDef$GraphDef gd) {
		return 0;
	}

	protected abstract T createContent();
	
	/**
	 * Passed to the type combo box built in createSubPlotControls.
	 */
	protected abstract ResultCallback<SpreadAnalyzerContent$DataType> getTypeCallback( SubPlotDef subPlotDef);

	
	protected RectangleInsets getChartInsets() {
		return DEFAULT_INSETS;
	}

	protected Dimension getDefaultSize() {
		return DEFAULT_SIZE;
	}
	
	protected boolean allowDuplicateLegendItems() { return false; }

	
	/**
	 * EXPIRATION_NEAR reads slot 0; any other value, null included, reads slot 1.
	 */
	protected ScanDefinition getScanDefinition( SubPlotGUIDef$GraphDef gd) {
		return ranges[ gd == SubPlotGUIDef$GraphDef.EXPIRATION_NEAR ? 0 : 1 ];
	}
	
	/**
	 * Charts panel
	 */
	public DualExpiryChartPanel( final T content, SpreadAnalyzerChartSettings g) {
		// initChart runs after this class's field initializers, so axes, groups and ranges already
		// exist, but any override it reaches runs before a subclass's own field initializers.
		super( content, g );
		
		initChart();
	}
	
	/**
	 * Both slots become null until subscribe fills them again.
	 */
	protected void resetScanDefinitions() {
		for( int i = 0, sz = ranges.length; i < sz; i++) {
			ranges[i] = null;
		}
	}
		
	@Override
	public void setChartFont( Font font) {
		// The plot is null if the chart has not been created yet, in which case only the
		// superclass update applies.
		super.setChartFont( font);

		final CombinedDomainXYPlot plot = getPlot();
		if( plot == null) return;
		
		// Every range axis label takes the font from getFontSettings, not necessarily the font
		// argument.
		for( final XYPlot plot2 : (List<XYPlot>)plot.getSubplots() ) {
			plot2.getRangeAxis().setLabelFont( getFontSettings().font() );
		}
	}
	
	protected PerformanceDetailsType getPerformanceDetailsType() {
		// REGULAR is the fallback while there is no content.
		return getContent() == null ? PerformanceDetailsType.REGULAR : getContent().getPerformanceDetailsType();
	}
	
	@Override
	protected ScanDefinition adjustScanDefinition( ScanDefinition f, T content, AtomicBoolean domainChange) {
		// Definitions for content other than the current content pass through unchanged and are
		// reported as no domain change.
		if( content != getContent()) {
			domainChange.set( false );
			return f;
		}
		Expiry nearExpiry = SpreadAnalyzerExpiries.nearExpiry( content, f);
		Expiry farExpiry = SpreadAnalyzerExpiries.farExpiry( content, f);
		// A null definition skips all adjustment and is returned as null.
		if( f != null) {
			// A definition matching the far expiry counts as changed only if it differs from the
			// stored far definition (slot 1), likewise slot 0 for near; an expiry matching neither
			// always counts as a change.
			if( SpreadAnalyzerExpiries.sameExpiry( f.getExpiry(), farExpiry) ){
				domainChange.set( domainChange.get() || !AppUtils.equal( ranges[1], f ) );
			} else if( SpreadAnalyzerExpiries.sameExpiry( f.getExpiry(), nearExpiry) ){
				domainChange.set( domainChange.get() || !AppUtils.equal( ranges[0], f ) );
			} else {
				domainChange.set( true);
			}
			double domain = getDomain( content);
			// Works on a new ScanDefinition built from f, so the caller's object keeps its old
			// domain; e.g. a stored domain of 5 against getDomain returning 8 gives a new
			// definition with domain 8 and domainChange true.
			if( domainChange.get() || f.getDomain() != domain) {
				f = new ScanDefinition( f);
				f.setDomain( domain);
				domainChange.set( true);
			}
			
			// The expiry applied comes from the content's mapping for this definition's market
			// data, not from f's own expiry.
			Expiry date = content.getExpiryFor( f.getMarketData() );
			applyExpiry( f, date);
		}
		return f;
	}

	
	@Override
	public void resubscribe( T content, Set<ScanDefinition> set) {
		Map<ScanDefinition, ScanGroup> groupCopy = new HashMap<>();
		for( ScanGroup group : groups.values() ) {
			// Each group is keyed by a fresh definition built from it, which is the map shape
			// subscribe expects.
			groupCopy.put( new ScanDefinition( group), group);
		}
		subscribe( getContent(), groupCopy);
	}
	
	@Override
	protected ScanDefinition findScanDefinition( MarketData md) {
		// Only the near definition (slot 0) is searched; a far-only subscription yields null.
		return ranges[0] == null || !ranges[0].getMarketData().equals( md) 
				? null 
				: ranges[0];
	}
		
	@Override
	public Container getControlsContainer() {
		if( cachedPanel == null) {
			cachedPanel = createControlsPanel();
		}
		return cachedPanel;
	}
	
	@Override
	protected Map<Integer, XYSeriesCollection> createDatasets() {
		final Map<Integer, XYSeriesCollection> result = new HashMap<>();
		for( final SubPlotDef actPlot : getSubPlotDefs() ) {
			for( Integer key : actPlot.getDatasetIndexes() ) {
				if( !result.containsKey( key ) ) {
					result.put( key, new XYSeriesCollection() );
				}
			}
		}
		return result;
	}

	@Override
	protected CombinedDomainXYPlot createPlot( final Map<Integer, XYSeriesCollection> dataSets) {
		// Both crosshairs start at negative infinity, the same y value drawCrosshair passes to sub
		// plots that are not being painted.
		CombinedDomainXYPlot combinedPlot = new DualExpiryCombinedPlot( this );
		combinedPlot.setDomainCrosshairValue( Double.NEGATIVE_INFINITY);
		combinedPlot.setRangeCrosshairValue( Double.NEGATIVE_INFINITY);
		
		axes.clear();
		for( SubPlotDef actModelInfo : getSubPlotDefs() ) {
			ModeFlags domainAxis = createDomainAxis();
			// Sub plots are created in getSubPlotDefs order, which gives the indexes getSubPlot
			// relies on.
			XYPlot xyplot = createSubPlot( actModelInfo );
			setDatasets( dataSets, xyplot, actModelInfo);
			
			xyplot.setRangeAxisLocation( AxisLocation.TOP_OR_RIGHT );
			
			// One renderer per graph, at the index given by the graph's rank in the sorted graph
			// map.
			for( Map.Entry<SubPlotGUIDef$GraphDef, Integer> entry : actModelInfo.getGraphs().entrySet()) {
				XYLineAndShapeRenderer renderer = createRenderer( actModelInfo, entry.getKey());
				xyplot.setRenderer( getRendererIndex( actModelInfo, entry.getKey()), renderer);
			}
			// adding resets the sub plot's domain axis, so the axes are set afterwards
			combinedPlot.add( xyplot);
			
			ModeFlags rangeAxis = createRangeAxis();
			
			// Each range axis is registered with AxisRegistry, as createDomainAxis does for domain
			// axes.
			AxisRegistry.register( rangeAxis);
			rangeAxis.setLabel( actModelInfo.getSubPlotType().defaultType().label() );
			xyplot.setRangeAxis( rangeAxis );
			
			xyplot.setDomainAxis( domainAxis );
			
			// The bottom sub plot hides its tick labels and moves its domain axis to the top or
			// right edge.
			if( actModelInfo.getSubPlotType() == SpreadAnalyzerDualExpiryContent.SubPlot.BOTTOM ) {
				domainAxis.setTickLabelsVisible( false );
				xyplot.setDomainAxisLocation( AxisLocation.TOP_OR_RIGHT );
			}
				
			configureSubPlot( xyplot );
			applyPlotStyle( xyplot, getChartSettings().plotStyle() );
		}
		combinedPlot.setOrientation( PlotOrientation.VERTICAL );
		// The combined plot gets its own domain axis but keeps it hidden; visible domain axes
		// belong to the sub plots.
		ModeFlags domainAxis = createDomainAxis();
		domainAxis.setVisible( false);
		combinedPlot.setDomainAxis( domainAxis );
		
		return combinedPlot;
	}
	
	protected SubPlotRangeAxis createRangeAxis() {
		return new SubPlotRangeAxis( this, null );
	}
	
	protected SubPlotXYPlot createSubPlot(SubPlotDef actPlot) {
		return new SubPlotXYPlot( this, actPlot.getPlotParameters() );
	}

	private XYLineAndShapeRenderer createRenderer( SubPlotDef actPlot, SubPlotGUIDef$GraphDef def) {
		// Tooltips use the standard XY generator, and each series is drawn as one path.
		XYLineAndShapeRenderer renderer = new SpreadLineRenderer( true, false, null);
		renderer.setBaseToolTipGenerator( new StandardXYToolTipGenerator() );
		renderer.setDrawSeriesLineAsPath( true);
		return renderer;
	}
	
	@Override
	protected void drawCrosshair( Point2D p, double x, double y, Rectangle2D plotArea, XYPlot paintedPlot) {
		// Other sub plots get only the vertical line at x, since y is passed as negative infinity;
		// the painted plot is drawn last with its real y.
		for( Object subPlot : getPlot().getSubplots() ) {
			if( subPlot != paintedPlot) {
				super.drawCrosshair( p, x, Double.NEGATIVE_INFINITY, plotArea, (XYPlot)subPlot);
			}
		}
		super.drawCrosshair( p, x, y, plotArea, paintedPlot);
	}	

	private XYLineAndShapeRenderer getRenderer( SubPlotDef actPlot, SubPlotGUIDef$GraphDef def) {
		return (XYLineAndShapeRenderer) getSubPlot( actPlot).getRenderer( getRendererIndex( actPlot, def) );
	}

	private int getRendererIndex( SubPlotDef actPlot, SubPlotGUIDef$GraphDef def) {
		// The index is the number of graph keys ordered before def in the sorted map, so with two
		// graphs the one ordered first uses renderer 0 and the other 1.
		return actPlot.getGraphs().headMap( def).size();
	}

	private void setDatasets(Map<Integer, ? extends XYDataset> dataSets, XYPlot xyplot, SubPlotDef actPlot) {
		// Datasets take positions 0, 1, 2 in the plot in the order getDatasetIndexes returns them,
		// regardless of their global index values.
		int count = 0;
		for( Integer sequence : actPlot.getDatasetIndexes() ) {
			xyplot.setDataset( count++, dataSets.get( sequence )  );
		}
	}
	
	@Override
	protected JFreeChart createChart() {
		// The order matters: the legend is installed before the chart component is added, and the
		// plot change listener exists before the controls container is first laid out.
		JFreeChart result = super.createChart();
		result.setPadding( getChartInsets() );
		ChartLegend legend = new ChartLegend( this, 18);	
		result.addLegend( legend );
		installLegend( legend );
		setLayout( new BorderLayout() );
		setPreferredSize( getDefaultSize() );
		addMainComponent( createChartComponent( result ));
		getPlot().addChangeListener( new ControlsRevalidator( this) );
		getControlsContainer().doLayout();
		return result;
	}
	
	protected void addMainComponent( JComponent mainComponent) {
		add( mainComponent, BorderLayout.CENTER );
	}
	
	/**
	 * Collects, for graph gd, the dataset of every sub plot whose data type matches dataType per
	 * CoordinateUtil.isSame; a sub plot without gd in its graphs gives getDataset a null index.
	 */
	private Iterable<XYSeriesCollection> getCollections( SpreadAnalyzerContent$DataType dataType, SubPlotGUIDef$GraphDef gd ) {
		List<XYSeriesCollection> result = new ArrayList<>();
		for( SubPlotDef info : getSubPlotDefs() ) {
			SpreadAnalyzerContent$DataType infoType = getDataType(info);
			if (CoordinateUtil.isSame(SpreadAnalyzerContent$DataType.class, infoType, dataType)) {
				result.add( getDataset(  info.getGraphs().get( gd ) ));
			}
		}
		return result;
	}
			
	@Override
	public void onScanDefinitionsChanged( T content, Map<MarketData, ScanDefinition> ranks, AtomicBoolean istrike) {
		// When the flag is set, all series are cleared, deferred through clearAll, before the
		// domain range is recomputed from every definition's values.
		if( istrike.get()) {
			clearAll();
		}
		Range range = SpreadAnalyzerExpiries.domainRange( ranks.values() );
		applyDomainRange( range);
	}
	
	
	/**
	 * x is the content's domain and y is passed to toDisplayValue; groups are iterated through a
	 * rebuilt map keyed by fresh definitions, one range per data type, with later groups
	 * overwriting earlier ones.
	 */
	protected void updateRanges( double x, double y) {
		Map<SpreadAnalyzerContent$DataType, Range> result = new HashMap<>();
		Map<ScanDefinition, ScanGroup> groupCopy = new HashMap<>();
		for( ScanGroup group : groups.values() ) {
			groupCopy.put( new ScanDefinition( group), group);
		}
		for( Map.Entry<ScanDefinition, ScanGroup> entry : groupCopy.entrySet() ){
			ScanGroup value = entry.getValue();
			ScanDefinition key = entry.getKey();
			AggregatedPricescanResponseIf.AggregatedPriceScanIf data = value.getScan();				
			// Groups with no scan data yet contribute no range.
			if( data == null) continue;
			
			double underlyingTheoreticalPrice = getUnderlyingPrice(x, data);
			TheoreticalPriceSet.UnderDomainType type = data.getUnderlyingDomainType();
			for( SpreadAnalyzerContent$DataType dataTypeEnum : SpreadAnalyzerContent$DataType.values() ) {
				PriceScanIf dataType = dataTypeEnum.scan( data );
				if( dataType == null) continue;
				if( dataType.size() > 0 ) {
					double lowerRange = 0;
					double upperRange = 0;
					double halfWidth;
					// Percentage domains pick two scan points symmetric about the middle index.
					// E.g. definition domain 10, x 20, 100 points: diff = 0.5*100/2 = 25, lower
					// index 50-25 = 25, upper index min(99, 75) = 75; the (int) cast truncates.
					if( type == TheoreticalPriceSet.UnderDomainType.PercentageChange ) {
						double diff = (key.getDomain()/x) * dataType.size() / 2 ;
						int zeroIndex = (int)( dataType.size() / 2 - diff );
						lowerRange = toDisplayValue( y, type,  dataType.get( zeroIndex).getX(), underlyingTheoreticalPrice);
						zeroIndex = (int)( Math.min( dataType.size() - 1 , dataType.size() / 2 + diff ) );
						upperRange = toDisplayValue( y, type,  dataType.get( zeroIndex ).getX(),
								underlyingTheoreticalPrice);
						// The two ends are swapped when toDisplayValue yields them in descending
						// order, so the Range is always lower to upper.
						double lMin = Math.min( lowerRange, upperRange);
						if( lMin != lowerRange) {
							upperRange = lowerRange;
							lowerRange = lMin;
						}
						// A fixed positive half width means a percentage range is always stored.
						halfWidth = 1;
					} else {
						// Other domain types centre on the scan's mid x with half width mid*x;
						// e.g. mid 100, x 0.1 gives a range from 90 to 110. A zero or negative mid
						// x skips the data type.
						double constantDomain = dataType.getMidX();
						halfWidth = constantDomain * x;
						upperRange = constantDomain + halfWidth;
						lowerRange = constantDomain - halfWidth;
					}
					if( halfWidth > 0 ) {
						result.put( dataTypeEnum, new Range( lowerRange, upperRange ) );
					}
				}
			}
		}
		
		CombinedDomainXYPlot xyPlot = getPlot();
		// Ranges are computed first, but nothing is applied when no plot exists.
		if( xyPlot == null) {
			return;
		}
		ChartLogWriter.DebugArea area = getPerformanceDetailsType().debugArea();
		for( SubPlotDef subPlot : getSubPlotDefs() ) {
			// Sub plots whose data type got no range keep their current axes.
			Range lastRange = result.get( getDataType(subPlot) );
			if( lastRange != null) {
				getSubPlot(subPlot).getDomainAxis().setRange( lastRange);
				Rectangle2D.Double debugRect = null;
				for( Integer sequence :  subPlot.getDatasetIndexes() ) {
					Range actRange = lastRange;
					XYSeriesCollection dataSet = getDataset(sequence );
					// Each dataset is filtered to the new domain range before its bounds are
					// measured, and the range axis is fitted to the union of all of the sub plot's
					// dataset bounds.
					ChartDataUtil.filterToRange( dataSet, actRange );
					Rectangle2D.Double bounds = ChartDataUtil.computeBounds( dataSet, xyPlot,
							ChartDataUtil.defaultBoundsMode(), new RangeCalculatorT( this, actRange ) );
					if( debugRect == null ) {
						debugRect = bounds;
					} else {
						debugRect = (java.awt.geom.Rectangle2D.Double) debugRect.createUnion( bounds );
					}
				}
				
				XYPlot lxyPlot = getSubPlot( subPlot);
				// Clearing the fixed range axis space lets the adjusted axis take its own width.
				lxyPlot.setFixedRangeAxisSpace( null);

	        	adjustRangeAxis( area, lxyPlot.getRangeAxis(), debugRect, PlotOrientation.VERTICAL);
			}
		}
	}

	@Override
	protected void subscribe( final T content, final Map<ScanDefinition, ScanGroup> groupCopy ) {
		try {
			// A LinkedHashMap keeps subscription in the same order the groups were visited.
			Map<ScanGroup, PlotUpdateU> ordered = new LinkedHashMap<>();
			AtomicInteger i = new AtomicInteger();
			for( ScanGroup group : groupCopy.values() ) {
				final ScanDefinition definition = new ScanDefinition( group);
				List<SubPlotGUIDef$GraphDef> graphs = getGraphDefs( group); 
				for( SubPlotGUIDef$GraphDef gd : graphs ) {
					// A group feeding both graphs claims both near and far slots, and a later
					// group for the same graph replaces an earlier one in the group map and in
					// ranges.
					groups.put( gd, group);
					if( gd == SubPlotGUIDef$GraphDef.EXPIRATION_FAR ) {
						ranges[1] = definition;
					} else if( gd == SubPlotGUIDef$GraphDef.EXPIRATION_NEAR ) {
						ranges[0] = definition;
					}
				}
				
				CombinedDomainXYPlot main = getPlot();
				// Runs once per group, so every SubPlotXYPlot is reset again for each group in the
				// map.
				for( Object subPlot : main.getSubplots() ) {
					if( subPlot instanceof SubPlotXYPlot) {
						resetSubPlot( (SubPlotXYPlot)subPlot);
					}
				}
				
				// Only groups that already have scan data get a PlotUpdateU, but the counter still
				// advances for the others, so each callback's index reflects the group's position
				// among all visited groups.
				AggregatedPricescanResponseIf.AggregatedPriceScanIf data = group.getScan();
				if( data != null ) {
					TheoreticalPriceSet.UnderDomainType underType = data.getUnderlyingDomainType();
					double xDivisor = getUnderlyingPrice(definition.getDomain(), group.getScan() );
					ordered.put( group, new PlotUpdateU( 
							this,
							group, underType, xDivisor, graphs, definition, i, content) );
				}
				i.incrementAndGet();
			}
			for( Map.Entry<ScanGroup, PlotUpdateU> pu : ordered.entrySet() ) {
				// Subscription happens after all graph and range bookkeeping for every group is
				// done.
				pu.getKey().subscribe( (ResultCallback) pu.getValue() );
			}
		} finally {
			// In a finally block, so the superclass subscription happens even if building or
			// subscribing a callback throws.
			super.subscribe( content, groupCopy);
		}
	}
		
	/**
	 * Labels each range axis with its data type, then refits ranges; domain is unboxed, so it must
	 * be non-null whenever the content has a domain.
	 */
	void updateAxes( T book, Double domain) {
		for( SubPlotDef actModelInfo : getSubPlotDefs() ) {
			SpreadAnalyzerContent$DataType dataTypeEnum = getDataType( actModelInfo);
			ValueAxis targetAxis = getSubPlot( actModelInfo).getRangeAxis();
			if( dataTypeEnum != null) {
				targetAxis.setLabel( dataTypeEnum.label() );
			}
		}
		Double contentDomain = book == null ? null : book.getDomain();
		// Without a content domain, the domain range falls back to the domain model's range,
		// applied later through setDomainRange.
		if( contentDomain == null) {
			setDomainRange( getDomainModel().getRange() );
			return;
		}
		updateRanges( contentDomain.doubleValue(), domain.doubleValue() );
	}
	

	/**
	 * The same series object is added to every matching collection for every listed graph.
	 */
	void addSeries( List<SubPlotGUIDef$GraphDef> graphs, SpreadAnalyzerContent$DataType toDataType, XYSeries toAdd) {
		for( SubPlotGUIDef$GraphDef gd : graphs ) {
			for( XYSeriesCollection serCol : getCollections(toDataType, gd) ) {
				addSeriesToCollection( true, serCol, toAdd );
			}
		}		
	}

	
	void setGraphColor( List<SubPlotGUIDef$GraphDef> graphs, Color color) {
		for( SubPlotDef subplot : getSubPlotDefs() ) {
			for( SubPlotGUIDef$GraphDef gd : graphs ) {
				XYLineAndShapeRenderer renderer = getRenderer( subplot, gd);
				// A missing renderer is skipped, leaving that graph unstyled.
				if( renderer != null) {
					renderer.setSeriesStroke( getSeriesIndex( subplot, gd), gd.stroke() );
					renderer.setSeriesPaint( getSeriesIndex( subplot, gd), color );
				}
			}	
		}
	}

	@Override
	protected void setDomainRange( Range l) {
		// The range is applied later by a DomainRangeUpdater through AppUtils.runLater, not during
		// this call.
		AppUtils.runLater( new DomainRangeUpdater( this, l) );
	}
	
	@Override
	protected void updateRangeAxes() {
		CombinedDomainXYPlot main = getPlot();
		if( main == null) {
			return;
		}
		// Every sub plot is refitted against the combined plot's domain range, unlike
		// updateRanges, which uses one range per data type.
		Range domainRange = main.getDomainAxis().getRange();
		ChartLogWriter.DebugArea area = getPerformanceDetailsType().debugArea();

		for( SubPlotDef subPlot : getSubPlotDefs() ) {
			// Stays null when a sub plot has no dataset indexes, and that null is what
			// adjustRangeAxis then receives.
			Rectangle2D.Double debugRect = null;
			for( Integer sequence : subPlot.getDatasetIndexes() ) {
				XYSeriesCollection dataSet = getDataset( sequence );
				ChartDataUtil.filterToRange( dataSet, domainRange );
				Rectangle2D.Double bounds = ChartDataUtil.computeBounds( dataSet, main,
						ChartDataUtil.defaultBoundsMode(), new RangeUpdater( this, domainRange ) );
				if( debugRect == null ) {
					debugRect = bounds;
				} else {
					debugRect = (java.awt.geom.Rectangle2D.Double) debugRect.createUnion( bounds );
				}
			}
			XYPlot lxyPlot = getSubPlot( subPlot);
			lxyPlot.setFixedRangeAxisSpace( null);

        	adjustRangeAxis( area, lxyPlot.getRangeAxis(), debugRect, PlotOrientation.VERTICAL);
		}
	}
	
	private List<SubPlotGUIDef$GraphDef> getGraphDefs( ScanGroup group ) {
		List<SubPlotGUIDef$GraphDef> result = new ArrayList<>();
		// An unpaired group gives exactly one graph: near when it has no expiry or its expiry is
		// the near group expiry, otherwise far.
		if( group.getPairedExpiry() == null) {	
			if( group.getExpiry() == null
					|| SpreadAnalyzerExpiries.sameExpiry( group.getExpiry(), SpreadAnalyzerExpiries.nearGroupExpiry( getContent(), group))) {
				result.add( SubPlotGUIDef$GraphDef.EXPIRATION_NEAR);
			} else {
				result.add( SubPlotGUIDef$GraphDef.EXPIRATION_FAR);
			}
			return result;
		}
		// A paired group with no expiry is compared as the default expiry; it can yield far, near,
		// both or neither, with far listed first.
		Expiry expiry = group.getExpiry() == null ? ExpiryHelper.defaultExpiry() : group.getExpiry();
		if( SpreadAnalyzerExpiries.sameExpiry( expiry, SpreadAnalyzerExpiries.farGroupExpiry( getContent(), group)) ) {
			result.add( SubPlotGUIDef$GraphDef.EXPIRATION_FAR);
		}
		if( SpreadAnalyzerExpiries.sameExpiry( expiry, SpreadAnalyzerExpiries.nearGroupExpiry( getContent(), group)) ) {
			result.add( SubPlotGUIDef$GraphDef.EXPIRATION_NEAR);
		}
		return result;
	}
	
	
	/**
	 * Clears every collection the sub plot uses, which also empties sub plots sharing those
	 * dataset indexes.
	 */
	public void clearSubPlot( SubPlotDef actPlot) {
		for( Integer sequence : actPlot.getDatasetIndexes() ) {
			clearCollection( getDataset( sequence ));
		}
	}
	
	@Override
	public void clearAll() {
		// Clearing is deferred through a SeriesClearer on AppUtils.runLater, so series are still
		// present when this returns.
		AppUtils.runLater( new SeriesClearer(this) );
	}
	
	public void clearSubPlots() {
		for( SubPlotDef subPlot : getSubPlotDefs() ) {
			clearSubPlot( subPlot);
		}
	}
	
	private JPanel createControlsPanel() {
		// Each sub plot's controls are placed with SpringLayout constraints that follow its plot
		// area, and the panel is transparent so the chart shows through.
		SpringLayout layout = new SpringLayout();
		JPanel panel = new JPanel( );
		panel.setLayout( layout );
		panel.setVisible( true );
		panel.setOpaque( false);
		
		for( SubPlotDef plot : getSubPlotDefs() ) {
			addSubPlotControls( panel, plot);
		}
		// Applied after the controls are added, which also resets every sub plot's range axis
		// label font.
		setChartFont(getFontSettings().font());
		
		return panel;
	}
	
	protected void addSubPlotControls( JPanel root, SubPlotDef featureInfo) {
		JPanel main = createSubPlotControls( featureInfo);
		
		final SpringLayout.Constraints contraints = new SpringLayout.Constraints();
		
		// The x and y springs are computed per sub plot from this panel, which ControlsRevalidator
		// refreshes on plot changes.
		contraints.setX( new ChartPanelX( this, featureInfo) );
		contraints.setY( new ChartPanelY( this, featureInfo) );
		root.add( main, contraints );
	}

	protected JPanel createSubPlotControls( SubPlotDef featureInfo) {
		JPanel result = new JPanel();
		SpreadAnalyzerDualExpiryContent content = getContent();
		// Without content, the combo starts at the sub plot type's default data type; otherwise at
		// the subclass's current data type.
		SpreadAnalyzerContent$DataType defaultType = 
				content == null 
				?  featureInfo.getSubPlotType().defaultType()
				: getDataType( featureInfo);
		JComboBox combo = createTypeComboBox( defaultType, getTypeCallback( featureInfo) );
		registerComboBox( combo );
		result.add( combo );
		
		// The toolbar is added only to the top sub plot's controls.
		if(featureInfo.getSubPlotType() == SpreadAnalyzerDualExpiryContent.SubPlot.TOP) {
			result.add( getToolbarComponent() );
		}
	
		result.setOpaque( false );
		
		return result;
	}
	
	@Override
	public LegendItemCollection getLegendItems() {
		LegendItemCollection result = new LegendItemCollection();
		int count = 0;
		// Expiries seen so far, ordered by the expiry comparator; duplicates are skipped unless
		// allowDuplicateLegendItems returns true.
		Set<Expiry> dateLabels = new TreeSet<>( 
				ExpiryHelper.expiryComparator());
		DateFormatSetting format = getDateFormat().lookup();
		for( SubPlotDef plot : getSubPlotDefs() ) {
			CombinedDomainXYPlot cp = getPlot();
			XYPlot subPlot = (XYPlot)cp.getSubplots().get( plot.getIndex());
			for( SubPlotGUIDef$GraphDef gd : plot.getGraphs().keySet() ) {
				XYItemRenderer renderer = subPlot.getRenderer( getRendererIndex( plot, gd) );
				XYDataset dataSet = (XYDataset) getDataset( plot.getGraphs().get( gd) );
				int seriesIndex = 0;
				FINISH: while( dataSet != null && seriesIndex < dataSet.getSeriesCount() ) {
					// The renderer's own item is fetched first and used only for its shape, line
					// and paint; the index is advanced here, so continuing to FINISH still moves
					// to the next series.
					LegendItem item = renderer.getLegendItem( subPlot.indexOf( dataSet ), seriesIndex++ );					
					
					ScanGroup group = groups.get( gd);
					if( group == null) continue FINISH;
					Expiry expiry = group.getExpiry();
					if( !dateLabels.add( expiry ) && (!allowDuplicateLegendItems() ) ) continue;
					// Label text is the formatted expiry, with a day count when the group has a
					// paired expiry.
					String key = formatExpiry( expiry, group.getPairedExpiry(), gd, format, true );
					result.add( new LegendItem( key, key, key, 
							null, item.isShapeVisible(), item.getShape(), 
							item.isShapeFilled(), item.getFillPaint(), item.isShapeOutlineVisible(), 
							item.getOutlinePaint(), item.getOutlineStroke(), item.isLineVisible(), 
							item.getLine(), item.getLineStroke(), item.getLinePaint() ));
					count++;
				}
			}
		}
		// With no real items, a single white placeholder item is returned so the collection is
		// never empty.
		if( count == 0) {
			result.add( EMPTY_LEGEND_ITEM);
			count++;
		}
		
		return result;
	}

	protected String formatExpiry( Expiry date, Expiry pairedExpiry, SubPlotGUIDef$GraphDef gd, DateFormatSetting format, boolean remark) {
		String result;
		// A null date falls back to the content expiry resolved against the paired expiry, so
		// getContent must be non-null in that case.
		Expiry dateTime = date == null 
				? ExpiryHelper.resolveExpiry( getContent().getExpiry(), pairedExpiry) 
				: date;
		result = format.format( dateTime.toYYYYMMDD() );
		if( remark) {
			// The remark appears only with a paired expiry and a positive day count; e.g. 3 days
			// appends " (3 " plus the lowercased plural day tag and ")", while 1 uses the singular
			// tag.
			long days = pairedExpiry == null 
					? 0 
					: Expiry.getDaysTillExpiry( dateTime.cal(), pairedExpiry.cal() );
			if( days > 0) {
				result = 
						new StringBuilder( result).append( " (" ).append( days).append( ' ' ) .append( 
								days == 1 
									? TagConstants.DAY.text().toLowerCase() 
									: TagConstants.DAYS.text().toLowerCase() ).append( ')' ).toString();
			}
		}
		return result;
	}
	
	private ModeFlags createDomainAxis() {
		// Each axis is registered and tracked in axes before the range check, so an axis returned
		// early is still tracked.
		ModeFlags domainAxis = new DomainAxis( this );
		AxisRegistry.register( domainAxis);
		axes.add( domainAxis );
		// With no model range, the axis keeps its defaults and the trailing colon setting is not
		// applied.
		if( getDomainModel().getRange() == null) {
			return domainAxis;
		}
		domainAxis.setRange( getDomainModel().getRange() );
		domainAxis.setShowTrailingColon( getPerformanceDetailsType().showTrailingColon()
				|| MarketData.isValid( getContent().getUnderlying() ) );
		
		return domainAxis;
	}

	/** Lays the sub plots' controls out again when the plots change, since they follow the plots' areas. */
	static class ControlsRevalidator implements PlotChangeListener {

		/**
		 * The panel whose controls container is revalidated.
		 */
		private final DualExpiryChartPanel<?> panel;

		ControlsRevalidator(DualExpiryChartPanel<?> panel) {
			this.panel = panel;
		}

		@Override
		public void plotChanged(PlotChangeEvent event) {
			panel.getControlsContainer().revalidate();
		}
	}
}
