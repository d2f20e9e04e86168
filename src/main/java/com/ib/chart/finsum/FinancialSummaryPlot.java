/*
 * Draws a black chart of company financials, one series per entry type, each with its own hidden
 * range axis, and framing them with a fixed left and a fixed right axis. The constructor builds
 * the renderers and axes in index order and then appends the two side axes. Showing or hiding a
 * dataset goes through setAxisSelected, which keeps a set of selected entry types. For each side
 * it shows either the fixed axis or exactly one selected per-type axis. During drawing, the stock
 * price axis gets an outset drawn on the right, and filled renderers are told the current data
 * area.
 */
package com.ib.chart.finsum;

import static jhmds.financials.CompanyFinancialsEntryType.DIVIDEND;
import static jhmds.financials.CompanyFinancialsEntryType.EPS;
import static jhmds.financials.CompanyFinancialsEntryType.REVENUE;
import static jhmds.financials.CompanyFinancialsEntryType.STOCK_PRICE;
import static trader.common.tag.TagType.DB;

import com.ib.chart.charting.Chart;
import com.ib.chart.charting.axis.OutsetAxis;
import com.ib.chart.charting.plot.BasePlot;
import com.ib.chart.charting.tooltip.TooltipGenerator;

import feature.company.fundamentals.ui.FinancialSummaryTable;
import feature.company.fundamentals.ui.FinancialSummaryStyles;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Stroke;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import jclient.MarketData;

import jhmds.financials.CompanyFinancialsEntryType;

import org.jfree.chart.axis.AxisLocation;
import org.jfree.chart.axis.TickType;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.axis.ValueTick;
import org.jfree.chart.plot.PlotRenderingInfo;
import org.jfree.chart.renderer.xy.AbstractXYItemRenderer;
import org.jfree.chart.renderer.xy.XYItemRenderer;
import org.jfree.data.Range;
import org.jfree.ui.RectangleEdge;

/**
 * A plot used to display Financial Summary data.
 */
public class FinancialSummaryPlot extends BasePlot {

    /**
     * Label format handed to every axis except the stock price axis; PRICE_FORMAT is used for the
     * stock price axis and for the right axis.
     */
    private static final String DEFAULT_FORMAT = "999111";
    private static final String PRICE_FORMAT = "99999911";

    /**
     * The two side axes stand for no entry type; each is shown while no selected per-type axis is
     * shown on its side.
     */
    private final FinancialAxis leftAxis = new FinancialAxis(CompanyFinancialsEntryType.NULL);
    private final FinancialAxis rightAxis = new FinancialAxis(CompanyFinancialsEntryType.NULL);
    /**
     * Both indexes are fixed in the constructor after all per-type axes exist, so loops over range
     * axes can skip them.
     */
    private final int leftAxisIndex;
    private final int rightAxisIndex;

    private final List<CompanyFinancialsEntryType> entryTypes;
    /**
     * Entry types whose datasets are currently visible; setAxisSelected adds and removes them and
     * then reads them back to decide visibility.
     */
    private final Set<CompanyFinancialsEntryType> selectedAxes = new HashSet<>();

    /**
     * Paint and stroke used only for minor domain ticks; a zero-width BasicStroke draws the
     * thinnest line the device allows.
     */
    private final Paint gridPaint = Color.WHITE;
    private final Stroke gridStroke = new BasicStroke(0);

    /**
     * Constructs a new FinancialSummaryPlot with the provided list of CompanyFinancialEntryTypes.
     *
     * @param entryTypes A List<CompanyFinancialsEntryType> representing the various CompanyFinancialEntryTypes.
     */
    public FinancialSummaryPlot(List<CompanyFinancialsEntryType> entryTypes) {
        this.entryTypes = entryTypes;

        setBackgroundPaint(Color.BLACK);
        setDomainGridlinePaint(FinancialSummaryTable.GRID_COLOR);
        setDomainGridlineStroke(new BasicStroke(1));

        setOutlineVisible(true);
        setOutlinePaint(FinancialSummaryTable.GRID_COLOR);

        // Renderers are installed before axes, so each dataset index already has its renderer when
        // axes are mapped to it.
        for (CompanyFinancialsEntryType type: entryTypes) addRenderer(type);

        // The axis index comes from FinancialSummaryStyles, not from the list position, so the
        // same index addresses the renderer, the dataset and its axis.
        for (CompanyFinancialsEntryType type : entryTypes) {
            final int idx = FinancialSummaryStyles.getAxisIndex(type);
            final FinancialAxis axis = new FinancialAxis(type);
            axis.setVisible(false);
            // Each per-type axis starts hidden with a placeholder range of 0 to 1.
            axis.setRange(new Range(0, 1));

            // Determine what format to show for price
            String format = DEFAULT_FORMAT;
            if (type == STOCK_PRICE) format = PRICE_FORMAT;
            axis.setLabelFormat(format);

            setRangeAxis(idx, axis);
            // Dataset idx is drawn against axis idx, which lets setDatasetVisible pass a dataset
            // index straight to setAxisSelected as an axis index.
            mapDatasetToRangeAxis(idx, idx);
        }
        // The side axes are placed at the current range axis count, after every per-type axis, so
        // they never overwrite one.
        leftAxisIndex = getRangeAxisCount();

        leftAxis.setTickLabelPaint(Color.BLACK);
        // An empty range with black labels on the black background.
        leftAxis.setRange(0, 0);
        leftAxis.setLabelFormat(DEFAULT_FORMAT);
        setRangeAxis(leftAxisIndex, leftAxis);
        setRangeAxisLocation(leftAxisIndex, AxisLocation.BOTTOM_OR_LEFT);
        leftAxis.setVisible(true);

        // Read again after the left axis is added, so the right axis gets the next free slot.
        rightAxisIndex = getRangeAxisCount();
        rightAxis.setTickLabelPaint(Color.BLACK);
        rightAxis.setRange(0, 0);
        rightAxis.setLabelFormat(PRICE_FORMAT);
        setRangeAxis(rightAxisIndex, rightAxis);
        setRangeAxisLocation(rightAxisIndex, AxisLocation.BOTTOM_OR_RIGHT);
        rightAxis.setVisible(true);

        // Set the default axis locations
        setRangeAxisLocation(FinancialSummaryStyles.getAxisIndex(STOCK_PRICE), AxisLocation.BOTTOM_OR_RIGHT);
        // Every type except STOCK_PRICE shares the left side; setAxisSelected compares these
        // locations to group axes by side.
        setRangeAxisLocation(FinancialSummaryStyles.getAxisIndex(EPS), AxisLocation.BOTTOM_OR_LEFT);
        setRangeAxisLocation(FinancialSummaryStyles.getAxisIndex(REVENUE), AxisLocation.BOTTOM_OR_LEFT);
        setRangeAxisLocation(FinancialSummaryStyles.getAxisIndex(DIVIDEND), AxisLocation.BOTTOM_OR_LEFT);
    }

    /**
     * Passes the provided MarketData to the stock price axis of this Plot.
     *
     * @param data A MarketData object to hand to the stock price axis.
     */
    public void updateMarketData(MarketData data) {
        // Looks up the axis by the stock price index; it does nothing when that slot holds no
        // FinancialAxis, including when it is empty.
        final int stackIndex = FinancialSummaryStyles.getAxisIndex(STOCK_PRICE);
        final ValueAxis a = getRangeAxis(stackIndex);
        if (!(a instanceof FinancialAxis)) return;
        ((FinancialAxis)a).updateValue(data);
    }

    @Override public boolean isDataEnabled() { return false; }

    @Override public Chart getChart() { return null; }

    @Override public TooltipGenerator getTooltipGenerator() { return null; }

    @Override public String getTag() { return DB.getTag(); }

    /**
     * STOCK_PRICE gets a FilledSeriesRenderer; every other type gets a SeriesRenderer at its
     * own index.
     */
    private void addRenderer(CompanyFinancialsEntryType type) {
        // STOCK_PRICE is placed by its renderer's axis index and every other type by its renderer
        // index.
        if (type == CompanyFinancialsEntryType.STOCK_PRICE) {
            final FilledSeriesRenderer renderer = new FilledSeriesRenderer(type);
            setRenderer(renderer.getAxisIndex(), renderer);
        } else {
            SeriesRenderer renderer = new SeriesRenderer(type);
            setRenderer(renderer.getRendererIndex(), renderer);
        }
    }

    @Override
    protected void drawDomainGridlines(Graphics2D g2, Rectangle2D dataArea, List ticks) {
        // Gridlines are skipped when there is no primary renderer, since both tick kinds are drawn
        // through it.
        if (getRenderer() == null) return;
        if (!isDomainGridlinesVisible()) return;
        Stroke gridStroke = getDomainGridlineStroke();
        Paint gridPaint = getDomainGridlinePaint();
        if ((gridStroke != null) && (gridPaint != null)) {
            Iterator iterator = ticks.iterator();
            while (iterator.hasNext()) {
                ValueTick tick = (ValueTick) iterator.next();
                // Major ticks use the plot's domain gridline stroke and paint set in the
                // constructor; any other tick uses the white zero-width line in the fields.
                if (TickType.MAJOR.equals(tick.getTickType())) {
                    getRenderer().drawDomainGridLine(g2, this, getDomainAxis(), dataArea, tick.getValue());
                } else {
                    // minor ticks are drawn with the plot's own thin line
                    ((AbstractXYItemRenderer)getRenderer()).drawDomainLine(g2, this, getDomainAxis(), dataArea, tick.getValue(), this.gridPaint, this.gridStroke);
                }
            }
        }
    }

    /**
     * Zooming is turned off on both axes.
     */
    public boolean isDomainZoomable() { return false; }

    public boolean isRangeZoomable() {
        return false;
    }

    @Override
    public void setDatasetVisible(int index, boolean visible) {
        // After the base class changes visibility, the matching axis and the side axes are brought
        // in line with the new selection.
        super.setDatasetVisible(index, visible);
        setAxisSelected(index, visible);
    }

    @Override
    public void reset() {
        hideUnusedAxes();
    }

    /**
     * Hides every per-type axis and shows both side axes, leaving selectedAxes as it is.
     */
    public void hideUnusedAxes() {
        for (int i = 0; i < getRangeAxisCount(); i++) {
            if (i != leftAxisIndex && i != rightAxisIndex) getRangeAxis(i).setVisible(false);
        }
        leftAxis.setVisible(true);
        rightAxis.setVisible(true);
    }

    /**
     * The index must refer to a FinancialAxis; the cast fails for any other kind of axis.
     */
    public void setAxisSelected(final int index, boolean selected) {
        final FinancialAxis axis = (FinancialAxis)getRangeAxis(index);
        if (selected) {
            // Selecting this axis
            selectedAxes.add(axis.getEntryType());
        } else {
            // Deselecting this axis
            selectedAxes.remove(axis.getEntryType());
        }
        // The toggled axis's side decides which selected axes compete for that side.
        final AxisLocation location = getRangeAxisLocation(index);

        // Collects the per-type axes on the same side whose entry types are selected; the side
        // axes are left out.
        final List<FinancialAxis> axes = new ArrayList<>();
        for (int i = 0; i < getRangeAxisCount(); i++) {
            if (i == leftAxisIndex || i == rightAxisIndex) continue;
            final FinancialAxis currentAxis = (FinancialAxis)getRangeAxis(i);
            if (selectedAxes.contains(currentAxis.getEntryType()) && getRangeAxisLocation(i) == location) axes.add(currentAxis);
        }

        // If the side does not match the left axis's location, it is treated as the right side.
        final FinancialAxis primaryAxis;
        if (location == getRangeAxisLocation(leftAxisIndex)) {
            primaryAxis = leftAxis;
        } else {
            primaryAxis = rightAxis;
        }

        // Hide all axes except for the top axis, which should become the primary axis
        if (axes.size() > 1) {
            primaryAxis.setVisible(false);

            // With several selected axes, the one whose type comes first in entryTypes wins. For
            // example, with entryTypes REVENUE, EPS, DIVIDEND and both REVENUE and EPS selected on
            // the left, REVENUE at position 0 beats EPS at 1.
            FinancialAxis top = null;
            for (FinancialAxis a : axes) {
                if (top == null ||
                        entryTypes.indexOf(a.getEntryType()) < entryTypes.indexOf(top.getEntryType())) {
                    top = a;
                }
            }

            // Only the winner stays visible, colored for its own type; the toggled axis is hidden
            // even when deselected, since it is then not in the list.
            for (FinancialAxis a : axes) {
                if (top == a) {
                    // This is the top axis, need to update the paint
                    a.setTickLabelPaint(FinancialSummaryStyles.getTickLabelPaint(a.getEntryType()));
                    a.setVisible(true);
                    if (axis != a) axis.setVisible(false);
                } else {
                    // This is not the top axis, it should be hidden
                    a.setVisible(false);
                }
            }
        } else {
            // At most one selected axis on the side of this axis
            if (axes.size() != 1) {
                // No selected axis remains on this side, so the fixed side axis returns and the
                // toggled axis is hidden.
                primaryAxis.setVisible(true);
                axis.setVisible(false);
            } else {
                // Size == 1
                primaryAxis.setVisible(false);
                // A single selected axis replaces the side axis and takes the label paint of NULL
                // rather than of its own type.
                final ValueAxis newPrimary = axes.get(0);
                if (newPrimary != axis) axis.setVisible(false);
                newPrimary.setTickLabelPaint(FinancialSummaryStyles.getTickLabelPaint(CompanyFinancialsEntryType.NULL));
                newPrimary.setVisible(true);
            }
        }
    }

    @Override
    protected Map drawAxes(Graphics2D g2, Rectangle2D plotArea, Rectangle2D dataArea, PlotRenderingInfo info) {
        // Axes are drawn by the base class first; the outset and fill updates below use the same
        // dataArea.
        Map axisStateMap = super.drawAxes(g2, plotArea, dataArea, info);

        int stackIndex = FinancialSummaryStyles.getAxisIndex(CompanyFinancialsEntryType.STOCK_PRICE);

        int datasetCount = getDatasetCount();
        // The outset is drawn only when a stock price dataset exists and its axis is an
        // OutsetAxis. It starts at the data area's right edge plus the plot's right axis offset.
        if (getDataset(stackIndex) != null) {
            ValueAxis rightHorizontalAxis = getRangeAxis(stackIndex);
            if (rightHorizontalAxis instanceof OutsetAxis) {
                double or = getAxisOffset().calculateRightOutset(dataArea.getWidth());

                double cursor = dataArea.getMaxX() + or;
                ((OutsetAxis)rightHorizontalAxis).drawOutset(g2, cursor, dataArea, RectangleEdge.RIGHT);
            }
        }
        // Every FilledSeriesRenderer gets the new data area on each draw, so its fill follows
        // resizes.
        for (int i = 0; i < datasetCount; i++) {

            XYItemRenderer widget = getRenderer(i);
            if (widget instanceof FilledSeriesRenderer)
                ((FilledSeriesRenderer)widget).updateFillArea(dataArea);
        }

        return axisStateMap;
    }
}
