/*
 * Hosts one chart in a Swing panel built on the JFreeChart ChartPanel, and sends mouse, tooltip,
 * cursor, popup-menu, printing and zoom input to the chart model, the mouse handler and the plot
 * controls. Each mouse callback first checks that the model is ready, then tries a trading click
 * on a plot that has trading on, then a plot control, then the drag/zoom mouse handler, and last
 * the JFreeChart default. getToolTipText sets the newsEntity, tooltipShown and tooltipOverride
 * flags. getToolTipLocation, isTooltipEligible and mouseExited later read those flags, so they
 * depend on the most recent tooltip lookup. Hit-testing uses the ChartEntityCollection that the
 * constructor puts into the rendering info, and mapping screen to Java2D coordinates accounts for
 * the scaling applied in drawChart.
 */
package com.ib.chart.charting.gui;

import com.ib.chart.ChartWindow;
import com.ib.chart.charting.Chart;
import com.ib.chart.charting.legend.LegendFormat;
import com.ib.chart.charting.plot.ConfigurablePlot;
import com.ib.chart.charting.plot.MainPlot;
import com.ib.chart.charting.plot.MarkerEntity;
import com.ib.chart.charting.plot.PlotControl;
import com.ib.chart.charting.rendering.NewsEntity;
import com.ib.chart.charting.tooltip.IToolTipAcceptor;
import com.ib.chart.charting.tooltip.PopupTooltipEntity;
import com.ib.chart.charting.tooltip.TooltipDisplay;
import com.ib.chart.settings.gui.SettingsDialog;

import feature.font.FontType;
import feature.lineup.LineupColors;
import feature.rss.RssItem;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterJob;
import java.util.concurrent.atomic.AtomicReference;
import java.util.logging.Level;

import javax.swing.FocusManager;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;

import generictick.MarketRules;
import jclient.ChartTradingContext;
import jclient.ClientSession;
import jclient.MarketData;

import jfix.FeatureStateRegistry;

import jhmds.SmartLineConfig;
import jhmds.hotkey.ChartHotkeyProvider;
import jhmds.settings.ChartWindowConfig;

import pelbetec.HotkeyAware;
import pelbetec.selection.SelectionAware;
import pelbetec.selection.SelectionSource;

import ji18n.Language;

import veldaren.html.Paintable;
import veldaren.wintab.grid.WintabViewMode;

import jutils.AppUtils;
import jutils.ChartLogWriter;
import jutils.DebugLogger;
import jutils.UiEnvironment;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.ChartRenderingInfo;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.entity.ChartEntity;
import org.jfree.chart.entity.LegendItemEntity;
import org.jfree.chart.event.ChartChangeEvent;
import org.jfree.chart.plot.Plot;

import trader.common.hotkey.AbstractHotkeyAction;
import trader.common.tag.TagConstants;

public class HmdsChartPanel extends ChartPanel implements HotkeyAware, SelectionAware, Paintable {
	/**
	 * Same value that getSubplotIndexAt returns when no subplot is under the point.
	 */
	public static final int							NO_INDEX				= -1;
	public static final String						NA_TEXT					= Language.getText("O_NA");
	/**
	 * Set by drawChart only when the draw size is clamped to the min/max draw bounds; otherwise
	 * null after each draw.
	 */
	private AffineTransform scaleTransform;

	private static final boolean					INTERACTIVE				= true;
	private final TooltipDisplay				tooltipAcceptor;
	private final ChartMouseHandler					mouseHandler;
	private boolean									tooltipShown;

	private boolean									dragEnabled				= true;
	private boolean									zoomEnabled				= true;				
	private boolean									tooltipOverride;
	private final Chart								chartModel;
	private final ChartWindowConfig					config;
	private final ChartHotkeyProvider		hotkeyProvider;
	/**
	 * Holds the plot control under the pointer between events, so updateHoverPlot can send
	 * synthetic exit/enter events when the control changes.
	 */
	private AtomicReference<PlotControl>	hoveredPlot				= new AtomicReference<>();
	/**
	 * The popup tooltip shown at the moment; getToolTipText shows it again only when it changes or
	 * has been hidden, and updateHoverPlot hides it.
	 */
	private PopupTooltipEntity				activeTooltip;
	/**
	 * Set by the last getToolTipText lookup; mouseExited reads it to decide whether to reset the
	 * tooltip display.
	 */
	private boolean									newsEntity;
	private final ChartEntityCollection					entityCollection;

	public AffineTransform getScaleTransform() 	{
		return scaleTransform;
	}
	
	public Chart getChartModel() {
		return chartModel;
	}

	public ChartEntityCollection getEntityCollection() 		{
		return entityCollection;
	}

	public void setDragEnabled(boolean dragEnabled) 		{
		this.dragEnabled = dragEnabled;
	}

	public void setZoomEnabled(boolean zoomEnabled) 		{
		this.zoomEnabled = zoomEnabled;
	}

	static private ClientSession getClientApp() 	{
		return ClientSession.getInstance();
	}

	static private MarketRules getMarketData() 		{
		return getClientApp().getServices().getMarketRules();
	}

	static private FeatureStateRegistry getPreferences()  		{
		return getClientApp().getFeatureStates();
	}

	public HmdsChartPanel(final JFreeChart chart, final TooltipDisplay tooltipAcceptor, final ChartPopupMenu popupMenu,
			final ChartWindowConfig config, final ChartMouseHandler mouseHandler, final ChartHotkeyProvider hotkeyProvider, final Chart chartModel) {
		// JFreeChart arguments: preferred size 680x420, minimum draw size 1x1, unbounded maximum
		// draw size, off-screen buffer unless the config turns it off, the built-in
		// properties/save/print/zoom menu items off, and tooltips on.
		super(chart, 680, 420,
			1, 1, Integer.MAX_VALUE, Integer.MAX_VALUE, (!config.isBufferDisabled()), false, false, false, false,
				true);

		this.chartModel = chartModel;
		this.tooltipAcceptor = tooltipAcceptor;
		this.config = config;
		this.mouseHandler = mouseHandler;
		this.hotkeyProvider = hotkeyProvider;

		if (popupMenu != null) {
			popupMenu.setThemeKey("Classic");
		}
		setCursor(ChartMouseHandler.DEFAULT_CURSOR);

		if (this.config.getStyle().getBackground() != null) {
			getChart().setBackgroundPaint(this.config.getStyle().getBackground().getPaint());
		}

		// The collection must be installed before any hit-test, because getEntityAt and
		// isOverTooltipTarget query it directly.
		entityCollection = new ChartEntityCollection(chartModel);
		getChartRenderingInfo().setEntityCollection(entityCollection);

		setPopupMenu(popupMenu);

		if (this.chartModel.getSettings().isNonFocusable()) {
			setFocusable(false);
		}

		// Without a mouse handler the panel stays display-only: no interaction lock, no handler
		// install and no initial refresh.
		if (mouseHandler == null)
			return;

		if (this.config.isInteractionLocked()) {
			// This lock lasts only until the first mouseReleased, which always unlocks it.
			setInteractionLocked(true);
		}

		this.mouseHandler.install();

		this.chartModel.refresh();
	}


	public void applyViewMode(WintabViewMode viewMode) {
		if (viewMode == WintabViewMode.COMPACT) {
			getChart().setBackgroundPaint(LineupColors.COMPACT_BACKGROUND);
		}
	}


	
	@Override
	public AbstractHotkeyAction getHotkeyHandler() {
		return hotkeyProvider.getHotkeyHandler();
	}

	@Override
	public SelectionSource getSelectionProvider() {
		return hotkeyProvider.getSelectionProvider();
	}

	@Override
	public String getToolTipText(final MouseEvent e) {
		
		// Returning null means Swing shows no tooltip; the flags below are reset only once the
		// model is ready.
		if (!chartModel.isReady()) {
			return null; 
		}
		
		String tooltip = null;
		newsEntity = false;
		tooltipShown = false;
		tooltipOverride = false;
		RssItem news = null;
		boolean markerInfo = false;
		boolean tickerInfo = true;
		if (getChartRenderingInfo() != null) {
			final SmartLineConfig smartline = getClientApp().getServices().getSmartLineConfig();
			if (entityCollection != null) {
				final Insets insets = getInsets();
				final ChartEntity entity = getEntityAt(e.getX() - insets.left, e.getY() - insets.top);
				// A tooltip is produced only while interaction is inactive, or for a synthetic
				// event whose id is -1; an empty spot (null entity) also returns null early.
				final boolean quoteEntity = (entity == null) ? false : !isInteractionEnabled() || e.getID() == -1;
				if (!quoteEntity)
					return tooltip;
				if (entity instanceof PopupTooltipEntity) {
					final PopupTooltipEntity curA = (PopupTooltipEntity) entity;
					// The popup is shown again only for a different entity or after it was hidden,
					// so moving within the same entity does not reopen it every time.
					final boolean newEntity = activeTooltip == null || activeTooltip != entity || !activeTooltip.isShowing();
					if (newEntity) {
						final Point base = getLocationOnScreen();
						curA.showAt(base.x + e.getX(), base.y + e.getY());
						activeTooltip = curA;
					}
					return null;
				}
				tooltip = entity.getToolTipText();
				if (getPreferences().isCalculatedIndexEnabled() && AppUtils.isNotEmpty(tooltip)
						&& tooltip.startsWith("__calculated_index_price__")
						&& tooltip.indexOf(LegendFormat.ID_SEPARATOR) > 0) {
					// calculated index entries are shown by the market rules instead of a tooltip
					final MarketData entityIb = parseEntityFromText(tooltip);
					// The id follows the '#' in the text; if no contract matches,
					// parseEntityFromText returns null and no window opens.
					if (!MarketData.isEmpty(entityIb)) {
						getMarketData().showCalculatedIndex(entityIb, e);
					}
					tooltip = null;
				} else if (smartline.isIndicativeDataEnabled() && AppUtils.isNotEmpty(tooltip)
						&& tooltip.startsWith("__indicative_data__")
						&& tooltip.indexOf(LegendFormat.ID_SEPARATOR) > 0) {
					final MarketData entityIb = parseEntityFromText(tooltip);
					if (!MarketData.isEmpty(entityIb)) {
						// For a contract with an underlying, both symbols fill the template; with
						// no underlying the second slot gets an empty string.
						tooltip = TagConstants.INDICATIVE_DATA.format(new String[] { entityIb.getSymbol().toString(),
								MarketData.isEmpty(entityIb.getUnderlying()) ? "" : entityIb.getUnderlying().getSymbol().toString() });
					} else {
						tooltip = null;
					}
				}
				newsEntity = entity instanceof NewsEntity;
				if (newsEntity) {
					news = ((NewsEntity) entity).getNewsItem();
				}
				tooltipOverride = (entity instanceof TooltipEntity);
				if (entity instanceof MarkerEntity) {
					markerInfo = true;
				}
				if (entity instanceof LegendItemEntity) {
					tickerInfo = false;
				}
			}
			// Three results: override entities return their text as a normal Swing tooltip; when
			// eligible and the legend is shown (or it is news) and it is not a marker, the text
			// goes to the tooltip display and null is returned; when not eligible, only marker
			// text is kept.
			if (AppUtils.isNotEmpty(tooltip)) {
				if (tooltipOverride) {
					return tooltip;
				}
				if (isTooltipEligible()) {
					if ((isLegendVisible() || newsEntity) && !markerInfo) {
						tooltipAcceptor.showTooltip(news, tooltip, chartModel.getTooltipTitle(), tickerInfo,
								newsEntity ? IToolTipAcceptor.TooltipDataType.NEWS : IToolTipAcceptor.TooltipDataType.TOOLTIP);
						tooltipShown = true;
						tooltip = null;
					}
				} else if (!markerInfo) {
					tooltip = null;
				}
			}
		}
		return tooltip;
	}

	private MarketData parseEntityFromText(final String tooltip) {
		MarketData matchedEntity = null;
		try {
			// Parses everything after the first '#', e.g. "...#42" gives 42. Without '#', indexOf
			// gives -1, so the whole text is parsed, the parse fails and is logged, and null is
			// returned.
			final int id = Integer.parseInt(tooltip.substring(tooltip.indexOf("#") + 1));
			// Only the contracts in this chart's settings are searched; the first non-empty
			// contract with the same id wins.
			for (final MarketData ibEntity : getChartModel().getSettings().getContracts()) {
				if (!MarketData.isEmpty(ibEntity)) {
					if (ibEntity.getId() == id) {
						matchedEntity = ibEntity;
						break;
					}
				}
			}
			if (!MarketData.isEmpty(matchedEntity)) {
				return matchedEntity;
			}
		} catch (final Exception ex) {
			AppUtils.logException(ex);
		}
		return null;
	}

	@Override
	public Point getToolTipLocation(final MouseEvent event) {
		final Point basePoint = super.getToolTipLocation(event);
		if (!isTooltipEligible()) {
			return basePoint;
		}
		// The tooltip moves only when it is eligible, the legend is hidden, it is not an override,
		// the pointer is over a plain entity and this window is active.
		if (isLegendVisible() || tooltipOverride || isOverTooltipTarget(event.getX(), event.getY()) || !isWindowActive()) {
			return basePoint;
		}
		final ConfigurablePlot plot = getPlotAtEvent(event);
		if (plot == null)
			return basePoint;
		final Rectangle2D plotBounds = plot.getBounds();
		if (plotBounds == null || plotBounds.contains(event.getPoint()))
			return basePoint;
		// When the pointer lies outside the plot's bounds, the tooltip is pinned to the plot's
		// top-left corner, e.g. bounds at (10,40) give the point (10,40).
		return new Point((int) plotBounds.getX(), (int) plotBounds.getY());
	}

	
	private boolean isWindowActive() {
		final Window activeWindow = KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow();
		if (activeWindow == null)
			return false;
		final Window thisWindow = SwingUtilities.getWindowAncestor(this);
		return thisWindow == activeWindow;
	}

	public boolean isOverTooltipTarget(final double x, final double y) {
		if (entityCollection == null)
			return false;
		final ChartEntity entityAt = getEntityAt(x, y);
		// Empty space counts as a target, which keeps the default tooltip location in
		// getToolTipLocation.
		if (entityAt == null)
			return true;
		return entityAt instanceof NewsEntity || entityAt instanceof MarkerEntity;
	}

	protected ChartEntity getEntityAt(final double x, final double y) {
		ChartEntity returnEntity = null;
		// standard lookup unless column hit-testing or interaction mode is active
		if (!getChartModel().getViewSettings().isColumnHitTest() && !isInteractionEnabled()) {
			return entityCollection.getEntity(x, y);
		}
		// With column hit-testing or active interaction, the search is limited to the data area at
		// this y and matched by x only, so any y inside that area finds the column.
		final Rectangle2D dataArea = chartModel.getLayout().getDataAreaAt(y);
		if (dataArea != null) {
			returnEntity = entityCollection.getEntityInArea(x, dataArea);
		}
		return returnEntity;
	}

	public void notifyTooltipType(final IToolTipAcceptor.TooltipDataType type) {
		if (tooltipAcceptor == null) {
			return;
		}

		tooltipAcceptor.setDataType(type);
	}

	
	public void createChartPrintJob() {
		try {
			final PrinterJob printerJob = PrinterJob.getPrinterJob();
			final PageFormat defaultPage = printerJob.defaultPage();
			defaultPage.setOrientation(PageFormat.LANDSCAPE);
			// pageDialog returns the same PageFormat object when the user cancels, so an identical
			// reference means cancel and nothing is printed.
			final PageFormat pageFormat = printerJob.pageDialog(defaultPage);
			if (pageFormat != defaultPage) {
				printerJob.setPrintable(this, pageFormat);
			} else
				return;
			if (printerJob.printDialog()) {
				printerJob.print();
			}
		} catch (final Exception ex) {
			DebugLogger.log(ChartLogWriter.DebugArea.CHARTS, Level.WARNING, this, "Print job could not be created");
			AppUtils.logException(ex);
		}
	}

	@Override
	public int print(final Graphics graphics, final PageFormat pageFormat, final int pageIndex) {
		if (pageIndex == 0) {
			final Graphics2D g2d = (Graphics2D) graphics;
			final double x = pageFormat.getImageableX();
			final double y = pageFormat.getImageableY();
			final double w = pageFormat.getImageableWidth();
			final double h = pageFormat.getImageableHeight();
			final ChartRenderingInfo info = new ChartRenderingInfo();
			// A separate entity collection for printing keeps the on-screen collection used for
			// hit-testing untouched.
			info.setEntityCollection(new ChartEntityCollection(getChartModel()));
			getChart().draw(g2d, new Rectangle2D.Double(x, y, w, h), getAnchor(), info);
			return Printable.PAGE_EXISTS;
		}
		return Printable.NO_SUCH_PAGE;
	}

	@Override
	public void chartChanged(final ChartChangeEvent event) {
		// The data cache is invalidated before the superclass redraws, so the redraw does not use
		// stale cached values.
		if (chartModel.getDataSeries().getCache() != null) {
			chartModel.getDataSeries().getCache().invalidate();
		}
		super.chartChanged(event);
	}

	/**
	 * Disposes the Graphics2D it is given, so the caller must not draw with it afterwards.
	 */
	public void drawChart(final Graphics2D g2) {
		scaleTransform = null;
		final Dimension dim = getSize();
		final Insets insets = getInsets();
		final Rectangle2D original = new Rectangle2D.Double(insets.left, insets.top, dim.getWidth() - insets.left - insets.right, dim.getHeight()
				- insets.top - insets.bottom);
		final Rectangle2D resized = original;

		double scaleX = 1;
		double scaleY = 1;
		boolean scale = false;
		double w = resized.getWidth();
		double h = resized.getHeight();
		// Example: a minimum draw width of 300 with a 150 px wide panel gives scaleX 0.5; the
		// chart is laid out 300 wide and then shrunk by half.
		if (w < getMinimumDrawWidth()) {
			scaleX = w / getMinimumDrawWidth();
			w = getMinimumDrawWidth();
			scale = true;
		} else if (w > getMaximumDrawWidth()) {
			scaleX = w / getMaximumDrawWidth();
			w = getMaximumDrawWidth();
			scale = true;
		}
		if (h < getMinimumDrawHeight()) {
			scaleY = h / getMinimumDrawHeight();
			h = getMinimumDrawHeight();
			scale = true;
		} else if (h > getMaximumDrawHeight()) {
			scaleY = h / getMaximumDrawHeight();
			h = getMaximumDrawHeight();
			scale = true;
		}

		final Rectangle2D.Double chartArea = new Rectangle2D.Double(0.0, 0.0, w, h);

		
		final AffineTransform saveAT = g2.getTransform();

		
		// The chart area starts at the origin, so the insets are applied by translating the
		// graphics before any scaling.
		g2.translate(insets.left, insets.top);

		if (scale) {
			scaleTransform = AffineTransform.getScaleInstance(scaleX, scaleY);

			g2.transform(scaleTransform);
		}

		getChart().draw(g2, chartArea, getAnchor(), getChartRenderingInfo());

		
		// The saved transform is restored before dispose so the insets translate and scale do not
		// stay on the graphics.
		g2.setTransform(saveAT);

		
		g2.dispose();
		// The anchor is cleared after each draw so it affects only one rendering.
		setAnchor(null);
	}

	@Override
	public void processMouseMotionEvent(final MouseEvent event) {
		// Motion is ignored while the model is not ready or the settings dialog is open.
		if (!chartModel.isReady() || isSettingsVisible())
			return;
		// Interaction state is copied to the model before the superclass sends the event to
		// mouseMoved/mouseDragged, which read it.
		chartModel.setInteractionEnabled(isInteractionEnabled());
		super.processMouseMotionEvent(event);
		if (mouseHandler != null) {
			mouseHandler.mouseMoved(event, getDataAreaAt(event));
			updateCursor(event);
			// Any pending model update or a repaint request from the handler marks the chart dirty
			// so it is redrawn.
			if (chartModel.hasPendingUpdate() || mouseHandler.needsRepaint()) {
				chartModel.setDirty(true);
			}
		}
	}

	@Override
	public void mouseEntered(final MouseEvent event) {
		super.mouseEntered(event);
		updateHoverPlot(event);
	}

	@Override
	public void mouseExited(final MouseEvent event) {
		if (!chartModel.isReady()) {
			return;
		}
		if (isSettingsVisible())
			return;
		// Runs before the superclass exit so a hovered plot control receives its exit event first.
		updateHoverPlot(event);
		if (mouseHandler != null) {
			mouseHandler.mouseExited(event, getDataAreaAt(event));
		}

		super.mouseExited(event);
		
		
		chartModel.setInteractionEnabled(isInteractionEnabled());
		

		chartModel.setDirty(true);

		if (chartModel.getDataSeries() != null && !isInteractionEnabled()) {
			chartModel.clearHoverState();
		}
		// The tooltip display is reset to the not-available text only if this panel filled it and
		// the content was not news.
		if (tooltipShown && !newsEntity) {
			tooltipAcceptor.showTooltip(null, NA_TEXT, "", false, IToolTipAcceptor.TooltipDataType.TOOLTIP);
		}
	}

	private static boolean isSettingsVisible() {
		return SettingsDialog.isOpen();
	}

	public void mouseClicked(final MouseEvent event) {
		if (!chartModel.isReady() || isSettingsVisible()) {
			return;
		}
		final Rectangle2D dataArea = getDataAreaAt(event);
		// A trading click over a plot consumes the event before plot controls or the mouse handler
		// see it.
		if (handleDataClick(event, dataArea)) {
			return;
		}
		// Plot controls react only to non-right clicks; right clicks go to the popup menu.
		if (!SwingUtilities.isRightMouseButton(event)) {
			final PlotControl plot = findPlotAt(event.getX(), event.getY());
			if (plot != null) {
				plot.performAction();
				return;
			}
		}
		if (canDrag(event, dataArea)) {
			mouseHandler.mouseClicked(event, dataArea);
		}
	}

	@Override
	public Font getFont() {
		return FontType.CHART.font();
	}

	private PlotControl findPlotAt(final int x, final int y) {
		// When no plot controls exist, the coordinate conversion and lookups are skipped.
		if (!chartModel.getLayout().hasPlotControls()) {
			return null;
		}
		PlotControl returnPlot = null;
		final ConfigurablePlot plotAtEventPoint = getPlotAtPoint(x, y);
		// Controls are matched in Java2D coordinates, so the drawChart scaling is undone before
		// lookup.
		final Point2D newPoint2D = translateScreenToJava2D(new Point(x, y));
		if (plotAtEventPoint == null) {
			// With no subplot under the point, the main area's controls are searched instead.
			returnPlot = chartModel.getLayout().getMainArea().findControl((int) newPoint2D.getX(), (int) newPoint2D.getY());
		} else {
			returnPlot = plotAtEventPoint.findControl((int) newPoint2D.getX(), (int) newPoint2D.getY());
		}
		return returnPlot;
	}

	@Override
	public void mouseMoved(final MouseEvent event) {
		if (!UiEnvironment.isTooltipManagerDisabled()) {
			// Passing each move to the shared tooltip manager keeps tooltips working for this
			// panel; it is skipped when the environment turns the manager off.
			ToolTipManager.sharedInstance().mouseEntered(event);
		}
		if (chartModel.isReady() && !isSettingsVisible()) {
			final Rectangle2D dataArea = getDataAreaAt(event);
			// Over a tradable plot, hover handling of controls is skipped and only the default
			// move handling runs.
			if (handleDataClick(event, dataArea)) {
				super.mouseMoved(event);
				return;
			}
			final PlotControl plot = updateHoverPlot(event);
			if (plot != null) {
				final boolean changed = plot.handleMouseEvent(event);
				if (changed) {
					chartModel.setDirty(true);
				}
			}
		}
		super.mouseMoved(event);
	}

	
	private PlotControl updateHoverPlot(final MouseEvent event) {
		final ChartEntity chartEntity = getEntityAt(event.getX(), event.getY());
		
		// The active popup stays open while the pointer is over a popup tooltip entity and is
		// hidden otherwise.
		final boolean removeOldTooltip = !(chartEntity instanceof PopupTooltipEntity);
		if (removeOldTooltip) {
			if (activeTooltip != null && activeTooltip != chartEntity) {
				activeTooltip.hide();
				activeTooltip = null;
			}
		}

		boolean eventFired = false;
		final PlotControl newHover = findPlotAt(event.getX(), event.getY());
		// getAndSet records the new hover and returns the previous one in one step.
		final PlotControl oldHover = hoveredPlot.getAndSet(newHover);
		
		if (oldHover != newHover) {
			
			if (oldHover != null) {
				// The old control gets a synthetic MOUSE_EXITED that copies the position,
				// modifiers and button of the real event.
				eventFired |= oldHover.handleMouseEvent(new MouseEvent((Component) event.getSource(), MouseEvent.MOUSE_EXITED, event.getWhen(),
						event.getModifiers(), event.getX(), event.getY(), event.getXOnScreen(), event.getYOnScreen(), event.getClickCount(),
						event.isPopupTrigger(), event.getButton()));
			}
		}
		if (newHover != null) {
			
			if (newHover != oldHover) {
				eventFired |= newHover.handleMouseEvent(new MouseEvent((Component) event.getSource(), MouseEvent.MOUSE_ENTERED, event.getWhen(),
						event.getModifiers(), event.getX(), event.getY(), event.getXOnScreen(), event.getYOnScreen(), event.getClickCount(),
						event.isPopupTrigger(), event.getButton()));
			}
		}
		// A redraw is requested only if the exit or enter event changed a control.
		if (eventFired) {
			chartModel.setDirty(true);
		}
		return newHover;
	}

	/** A right click on a marker or drawing opens its own menu; anywhere else the window's menu. */
	@Override
	protected void displayPopupMenu(final int x, final int y) {
		// A synthetic release at the click point, flagged as a popup trigger, lets the model's
		// marker and study lookups work as for a real click.
		final MouseEvent event = new MouseEvent(this, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(), 0, x, y, 1, true);
		final Rectangle2D dataArea = getDataAreaAt(event);
		final belvalio.chart.TwsChartMarker marker = dataArea == null || chartModel.getChartWindow() == null ? null : chartModel.markerAt(event, dataArea);
		// A study is looked up only when no marker was found, so a marker takes precedence over a
		// study at the same spot.
		final hmdscore.freechartbridge.IndicatorGraph study = marker != null || dataArea == null || chartModel.getChartWindow() == null ? null : chartModel.studyAt(event, dataArea);
		if (marker == null && study == null) {
			super.displayPopupMenu(x, y);
			return;
		}
		new ChartContextMenu(chartModel, chartModel, event, dataArea, chartModel.getPlotManager().getPrimaryPlot(), marker,
				belvalio.chart.TwsChartAnnotation.ArrowEnd.END, null, study, null, null, false, false, null,
				chartModel.getChartWindow().chartWindowSetting().isHotButtonInChartFrame(), false).show(this, x, y);
	}

	@Override
	public void mousePressed(final MouseEvent event) {
		if (!chartModel.isReady()) {
			return;
		}
		// Clearing the global focus owner before asking for focus moves keyboard input to this
		// panel when it is pressed.
		FocusManager.getCurrentManager().clearGlobalFocusOwner();
		requestFocusInWindow();
		final Rectangle2D dataArea = getDataAreaAt(event);
		// The empty branch is intended: a trading click consumes the press.
		if (handleDataClick(event, dataArea)) {
		} else if (canDrag(event, dataArea)) {
			mouseHandler.mousePressed(event, dataArea); 
			updateCursor(event);
		} else {
			super.mousePressed(event);
		}
	}

	@Override
	public void mouseReleased(final MouseEvent event) {
		if (!chartModel.isReady()) {
			return;
		}

		// Every release unlocks interaction, including the lock set from the config in the
		// constructor.
		setInteractionLocked(false);

		final Rectangle2D dataArea = getDataAreaAt(event);
		if (handleDataClick(event, dataArea)) {
		} else if (canDrag(event, dataArea)) {
			mouseHandler.mouseReleased(event, dataArea);
			updateCursor(event);
			chartModel.setDirty(true);
		} else {
			super.mouseReleased(event);
		}
	}

	/**
	 * Returns true, so the caller stops, for any left-button event over a tradable plot; only
	 * MOUSE_CLICKED actually opens the click handler. Other buttons return false.
	 */
	private boolean handleDataClick(final MouseEvent event, final Rectangle2D dataArea) {
		boolean keepProcessing = false;
		if (hasPlotUnderMouse(event)) {
			if (event.getButton() == MouseEvent.BUTTON1) {
				if (event.getID() == MouseEvent.MOUSE_CLICKED) {
					final ConfigurablePlot xIb = getChartModel().getView().getPlotLocator().findPlot(event);
					final long xValue = getChartModel().getTimeAt(event.getX(), dataArea, xIb);
					// A time of Long.MAX_VALUE means no time was found at that x, so nothing
					// opens.
					if (xValue < Long.MAX_VALUE) {
						final Point xyScreen = event.getPoint();
						// The point is converted relative to the component that received the event.
						SwingUtilities.convertPointToScreen(xyScreen, event.getComponent());
						// The click handler receives the time and the screen point of the click.
						ChartTradingContext.INSTANCE.getClickHandler().showAt(xValue, xyScreen);
					}
				}
				keepProcessing = true;
			} else {
				keepProcessing = false;
			}
		} else {
			keepProcessing = false;
		}
		return keepProcessing;
	}

	private boolean hasPlotUnderMouse(final MouseEvent event) {
		if (event != null) {
			final ConfigurablePlot plot = getChartModel().getView().getPlotLocator().findPlot(event);
			// All three must hold: a data area is under the pointer, the plot has trading on, and
			// the click handler is active for this chart's contracts.
			return (getDataAreaAt(event) != null) && ((plot != null) && plot.isTradingEnabled())
					&& ChartTradingContext.INSTANCE.getClickHandler().isActive(getChartModel().getSettings().getContracts());
		}
		return false;
	}

	public void mouseDragged(final MouseEvent event) {
		if (!chartModel.isReady()) {
			return;
		}
		final Rectangle2D dataArea = getDataAreaAt(event);
		if (!canDrag(event, dataArea))
			return;
		mouseHandler.mouseDragged(event, dataArea);
	}

	private Rectangle2D getDataAreaAt(final MouseEvent event) {
		final int x = event.getX();
		final int y = event.getY();
		// The superclass resolves areas of combined plots; otherwise the subplot's stored data
		// area is scaled to screen size.
		Rectangle2D returnData = super.getScreenDataArea(x, y);
		if (returnData == null) {
			final int index = getSubplotIndexAt(x, y);
			if (index >= 0) {
				returnData = scale(getChartRenderingInfo().getPlotInfo().getSubplotInfo(index).getDataArea());
			}
		}
		return returnData;
	}

	@Override
	public String toString() {
		return "HmdsChartPanel [" + chartModel.getDataSeries() + "]";
	}

	public void updateCursor(final MouseEvent event) {
		// The trading cursor takes precedence over the mouse handler's cursor.
		if (hasPlotUnderMouse(event)) {
			final Cursor newCursor = ChartTradingContext.INSTANCE.getClickHandler().getCursor();
			if (getCursor() != newCursor) {
				setCursor(newCursor);
			}
			return;
		}
		if (mouseHandler == null) {
			return;
		}
		final Cursor newCursor = mouseHandler.getCursor();
		final Cursor oldCursor = getCursor();
		if (oldCursor == newCursor) {
			return;
		}

		// A null cursor from the handler falls back to the default cursor.
		if (newCursor != null) {
			setCursor(newCursor);
		} else {
			setCursor(ChartMouseHandler.DEFAULT_CURSOR);
		}
	}

	@Override
	public void setCursor(final Cursor cursor) {
		final Window wa = SwingUtilities.getWindowAncestor(this);
		if (wa != null) {
			if (wa instanceof ChartWindow) {
				// The cursor is also set on a ChartWindow ancestor so it is used across the whole
				// window.
				wa.setCursor(cursor);
			}
		}

		super.setCursor(cursor);
	}

	private boolean canDrag(final MouseEvent event, final Rectangle2D dataArea) {
		if (mouseHandler == null)
			return false;
		// left button zooms without asking the mouse handler
		if (SwingUtilities.isLeftMouseButton(event) && zoomEnabled)
			return true;
		return dragEnabled && mouseHandler.accepts(event, dataArea);
	}

	
	public boolean isLegendVisible() {
		return config.isShowLegend();
	}

	
	public boolean isTooltipEligible() {
		// Eligible in three ways: an override entity; tooltips on and not restricted with data or
		// drawing tooltips on; or a news entity with news tooltips on. The first and last depend
		// on flags set by the latest getToolTipText.
		return tooltipOverride
				|| (config.isTooltipEnabled() && !config.isTooltipRestricted()
					&& (getChartModel().getSettings().isDataTooltipEnabled() || getChartModel().getSettings().isDrawingTooltipEnabled()))
				|| (newsEntity && getChartModel().getSettings().isNewsTooltipEnabled());
	}

	public String getPlotTooltipText(final MouseEvent event) {
		final ConfigurablePlot plot = getPlotAtEvent(event);
		if (plot == null)
			return null;
		return plot.getTooltipText();
	}

	
	public ConfigurablePlot getPlotAtEvent(final MouseEvent event) {
		return getPlotAtPoint(event.getX(), event.getY());
	}

	
	public ConfigurablePlot getPlotAtPoint(final int x, final int y) {
		ConfigurablePlot returnPlot = null;
		final Plot plot = getChart().getPlot();
		if (!(plot instanceof MainPlot))
			return returnPlot;
		final int subplotIndex = getSubplotIndexAt(x, y);
		if (subplotIndex < 0)
			return returnPlot;
		// The index is valid only for a MainPlot; other plot types give null.
		returnPlot = ((MainPlot) plot).getSubplot(subplotIndex);
		return returnPlot;
	}

	public int getSubplotIndexAt(final int x, final int y) {
		int index = -1;
		final Plot plot = getChart().getPlot();
		if (!(plot instanceof MainPlot))
			return index;
		final MainPlot mainPlot = (MainPlot) plot;
		final Point2D new2DPoint = translateScreenToJava2D(new Point(x, y));
		// The rendering info is tried first; the main plot's own lookup is the fallback, and -1
		// means no subplot.
		index = getChartRenderingInfo().getPlotInfo().getSubplotIndex(new2DPoint);
		if (index >= 0)
			return index;
		index = mainPlot.findSubplotIndex(new2DPoint);
		return index;
	}

	@Override
	public void paintContent(final Graphics g) {
		if (!chartModel.isReady()) {
			return;
		}
		final int width = getWidth();
		// A panel with zero width or height is not painted, and neither is one whose model is not
		// ready.
		if (width <= 0) {
			return;
		}
		final int height = getHeight();
		if (height <= 0)
			return;
		paintComponent(g);
		
		paintBorder(g);
		paintChildren(g);
	}

	public void setInteractionLocked(final boolean locked) {
		if (mouseHandler == null)
			return;
		mouseHandler.setLocked(locked);
	}

	public boolean isInteractionEnabled() {
		return mouseHandler != null && mouseHandler.isActive();
	}

	public void zoomIn() {
		// The model is refreshed even without a mouse handler.
		if (mouseHandler != null) {
			mouseHandler.zoomIn();
		}
		chartModel.refresh();
	}

	public void zoomOut() {
		if (mouseHandler != null) {
			mouseHandler.zoomOut();
		}
		chartModel.refresh();
	}

	
	public void handleMouseWheel(final MouseWheelEvent event) {
		final double wheel = AppUtils.getWheelRotation(event);
		// A negative wheel rotation zooms out and a positive one zooms in, only while interaction
		// is active; a zero rotation or inactive interaction only refreshes.
		if (isInteractionEnabled() && wheel < 0) {
			zoomOut();
		} else if (isInteractionEnabled() && wheel > 0) {
			zoomIn();
		}

		// Each zoom already refreshes, so a wheel step that zooms refreshes twice.
		chartModel.refresh();
	}
}
