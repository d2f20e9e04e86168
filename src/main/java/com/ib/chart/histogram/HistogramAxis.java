/*
 * Category axis for a histogram chart that replaces the first and last tick labels with formatted
 * range bounds and draws small gray marks on a chosen subset of ticks. loadHistogram stores the
 * bounds, and refreshTicks uses them when it rebuilds the ticks. drawCategoryLabels gets those
 * ticks, marks some of them with buildTickFlags and markSplits, then draws each mark and label and
 * registers a clickable label entity. Much of this depends on the values read from ChartFlags on
 * each call. createLabel supplies sub-labels taken from the dataset's row keys.
 */
package com.ib.chart.histogram;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import veldaren.sidecar.OrderSidecar;

import org.jfree.chart.axis.AxisState;
import org.jfree.chart.axis.CategoryLabelPosition;
import org.jfree.chart.axis.CategoryTick;
import org.jfree.chart.axis.ExtendedCategoryAxis;
import org.jfree.chart.entity.CategoryLabelEntity;
import org.jfree.chart.entity.EntityCollection;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PlotRenderingInfo;
import org.jfree.data.category.CategoryDataset;
import org.jfree.text.TextBlock;
import org.jfree.text.TextFragment;
import org.jfree.text.TextLine;
import org.jfree.ui.RectangleAnchor;
import org.jfree.ui.RectangleEdge;

import scanner.histogram.ScanHistogramResponse;
import scanner.sidecar.vehicle.ScanVehicle;

/**
 * Category axis for the histogram; labels the first and last ticks with the
 * range bounds and draws tick marks for a subset of the ticks.
 */
public class HistogramAxis extends ExtendedCategoryAxis implements HistogramDataListener {

	/**
	 * Formats both the row-key sub-labels and the range bounds into label text.
	 */
	private final ScanVehicle m_vehicle;
	/**
	 * Target count of marked ticks; buildTickFlags divides by this minus two, so it must be
	 * greater than two.
	 */
	private final int m_nTicks;
	/**
	 * Both bounds stay zero until loadHistogram is first called.
	 */
	private double m_minValue;
	private double m_maxValue;

	public HistogramAxis( ScanVehicle vehicle, int nTicks) {
		super( null);
		m_vehicle = vehicle;
		m_nTicks = nTicks;
		setSubLabelFont( OrderSidecar.DEFAULT_FONT.deriveFont( 8f) );
		setSubLabelPaint( Color.WHITE);
		setTickLabelFont( OrderSidecar.DEFAULT_FONT.deriveFont( 8f) );
		setTickMarksVisible( true);
	}

	/**
	 * The block gets its one sub-label line only on the TOP edge, or on the BOTTOM edge when the
	 * label flag is nonzero; otherwise it stays empty.
	 */
	protected TextBlock createLabel( Comparable category, float width, RectangleEdge textEdge, Graphics2D g2) {
		int flag = ChartFlags.getLabelFlag();
		
		TextBlock labelBlock = new TextBlock();

		String row = rowLabel( category);
		// A null row key gives an empty block rather than a null label.
		if (row == null) return labelBlock;

		if (textEdge == RectangleEdge.TOP || (flag != 0 && textEdge == RectangleEdge.BOTTOM)) {
			
			TextLine line = new TextLine();
			line.addFragment( new TextFragment( row, getSubLabelFont(), getSubLabelPaint() ) );
			labelBlock.addLine( line);
			
		}
		

		return labelBlock;
	}
	
	/**
	 * The category must be an Integer index, and only even row keys are read: category 3 reads row
	 * key 6.
	 */
	private String rowLabel( Comparable category) {
		CategoryPlot catPlot = (CategoryPlot)getPlot();
		CategoryDataset ds = catPlot.getDataset();
		
		List l = ds.getRowKeys();
		CategoryKey ck = (CategoryKey)l.get( ((Integer)category).intValue() * 2);
		return ck == null ? null : m_vehicle.format( ck.getValue() );
	}

	@Override
	public AxisState draw(Graphics2D g2, double cursor, Rectangle2D plotArea, Rectangle2D dataArea, RectangleEdge edge, PlotRenderingInfo plotState) {
		return super.draw( g2, cursor, plotArea, dataArea, edge, plotState);
	}

	
	protected AxisState drawCategoryLabels(Graphics2D g2, Rectangle2D plotArea, Rectangle2D dataArea, RectangleEdge edge, AxisState state, PlotRenderingInfo plotState) {
		int flag = ChartFlags.getLabelFlag();

		if (state == null) {
			throw new IllegalArgumentException( "Null 'state' argument.");
		}
		
		// With a nonzero label flag and tick labels hidden, nothing is drawn and the cursor is not
		// moved.
		if (flag != 0 && !isTickLabelsVisible()) return state;

		// The ticks come from the overridden refreshTicks, so the bound labels are the ones drawn
		// and stored in the state.
		List ticks = refreshTicks( g2, state, plotArea, edge);
		state.setTicks( ticks);
		int categoryIndex = 0;
		Iterator iterator = ticks.iterator();
		
		// One flag per tick, indexed by categoryIndex in step with the iterator.
		List<Boolean> tickExists = buildTickFlags( ticks.size(), m_nTicks);
		
		while (iterator.hasNext()) {
			CategoryTick tick = (CategoryTick)iterator.next();
			g2.setFont( getTickLabelFont(tick.getCategory()));
			g2.setPaint( getTickLabelPaint(tick.getCategory()));

			// Get centerX and maxY. Add a little padding beneath tick marks,
			// then move down to bottom of axis area.
			CategoryLabelPosition position = getCategoryLabelPositions().getLabelPosition(edge);
			double x0 = 0.0D;
			double x1 = 0.0D;
			double y0 = 0.0D;
			double y1 = 0.0D;

			x0 = getCategoryStart(categoryIndex, ticks.size(), dataArea, edge);
			x1 = getCategoryEnd(categoryIndex, ticks.size(), dataArea, edge);

			y0 = state.getCursor() + getCategoryLabelPositionOffset();
			y1 = y0 + state.getMax();

			Rectangle2D area = new Rectangle2D.Double( x0, y0, x1 - x0, y1 - y0);
			Point2D point = RectangleAnchor.coordinates(area, position.getCategoryAnchor());
			// Shift the anchor to the left edge of the category.
			point.setLocation( point.getX() - (x1 - x0) / 2, point.getY());
			Shape hotspot = null;
			TextBlock label = tick.getLabel();

			// With the label flag zero, the method returns at the first tick without drawing
			// anything or moving the cursor.
			if (flag == 0) return state;

			// Draw little tick mark.
			if (tickExists.get( categoryIndex) == Boolean.TRUE) {
				 // The last tick passes true, which moves its mark 4 pixels right so it stays
				 // inside the last category.
				 drawTickMark(g2, point, !iterator.hasNext() );
			}
			
			// The label is drawn one pixel higher than the hotspot computed below.
			label.draw(g2, (float)point.getX(), (float)point.getY() - 1.0f, position.getLabelAnchor(), (float)point.getX(), (float)point.getY(), position.getAngle());
			hotspot = label.calculateBounds(g2, (float)point.getX(), (float)point.getY(), position.getLabelAnchor(), (float)point.getX(), (float)point.getY(), position.getAngle());
				
			if (plotState != null && plotState.getOwner() != null) {
				EntityCollection entities = plotState.getOwner().getEntityCollection();
				if (entities != null) {
					String tip = getCategoryLabelToolTip(tick.getCategory());
					entities.add(new CategoryLabelEntity(tick.getCategory(), hotspot, tip, null));
				}
			}
			categoryIndex++;
		}

		// Moving the cursor past the label height, which refreshTicks may set to 7, keeps later
		// axis content below the labels.
		state.cursorDown(state.getMax() + getCategoryLabelPositionOffset());
		return state;
	}

	
	/**
	 * Draws a 2-pixel vertical line ending 2 pixels above the anchor: for y 50 it runs from 46 to
	 * 48. The caller's paint and stroke are restored afterwards.
	 */
	private void drawTickMark( Graphics2D g2, Point2D point, boolean off) {
		Paint paint = g2.getPaint();
		int flag = ChartFlags.getTickFlag();
		g2.setPaint( Color.GRAY);

		Stroke s = g2.getStroke();
		g2.setStroke( new BasicStroke( 1f) );
		
		double height = 2;
		int x = (int)point.getX();
		
		int offset = 0;
		if (flag != 0) return;
		if (off) offset = 4;
		g2.drawLine( x + offset, (int)point.getY() - (int)height - 2, x + offset, (int)point.getY() - 2);
		
		g2.setPaint( paint);
		g2.setStroke( s);
	}

	/**
	 * Labels the first and last ticks with the range bounds; ticks that are not
	 * marked get an empty label.
	 */
	@Override
	public List refreshTicks( Graphics2D g2, AxisState state, Rectangle2D dataArea, RectangleEdge edge) {
		List ticks = super.refreshTicks( g2, state, dataArea, edge);
		int flag = ChartFlags.getLabelFlag();
		List<Boolean> tickExists = ticks;
		if (flag != 0) {
			if (tickExists.isEmpty() ) return ticks;
			// This height becomes the label band height that drawCategoryLabels adds to y0.
			state.setMax( 7);
			tickExists = buildTickFlags( ticks.size(), m_nTicks);
		}
		

		List newTicks = new ArrayList( ticks.size() );
		for (int i = 0; i < ticks.size(); i++) {
			CategoryTick baseTick = (CategoryTick)ticks.get( i);
			
			// The font and paint of the base label's last line are reused for the new label; a
			// label with no lines falls back to the tick label font and paint.
			TextLine baseLine = baseTick.getLabel().getLastLine();
			// Font and paint come from the first fragment of that last line.
			Font font = baseLine != null ? baseLine.getFirstTextFragment().getFont() : getTickLabelFont( baseTick.getCategory() );
			Paint paint = baseLine != null ? baseLine.getFirstTextFragment().getPaint() : getTickLabelPaint( baseTick.getCategory() );
			TextBlock newBlock = new TextBlock();
			
			// With the label flag zero, the loop stops before adding any tick, so an empty list is
			// returned.
			if (flag == 0) break;

			// Unmarked ticks keep the empty block, and marked middle ticks keep their base label.
			if (tickExists.get( i) == Boolean.TRUE) {
				if (i == 0) {
					newBlock = new TextBlock();
					newBlock.addLine( new TextLine( m_vehicle.format( m_minValue), font, paint));
				}
				else if (i == ticks.size() - 1) {
					newBlock = new TextBlock();
					newBlock.addLine( new TextLine( m_vehicle.format( m_maxValue), font, paint));
				}
				else 
					newBlock = baseTick.getLabel();
			}
				
			// Only the label changes; category, anchors and angle are copied from the base tick.
			newTicks.add( new CategoryTick( baseTick.getCategory(), newBlock, baseTick.getLabelAnchor(), baseTick.getRotationAnchor(), baseTick.getAngle() ) );
		}
		
		return newTicks;
	}

	
	
	
	
	/**
	 * With a nonzero label flag, it recursively marks the midpoint of each half-open range [from,
	 * to) that is wider than n. For 20 ticks and n 4 it marks 10, then 5 and 15, then 2, and stops
	 * on ranges of width 4 or less.
	 */
	private void markSplits( List<Boolean> list, int from, int to, int n) {
		int flag = ChartFlags.getLabelFlag();
		int split;
		if (flag == 0) {
			split = (to - from) / n;
		}
		else {
			if (to - from <= n) return;
			split = (from + to) / 2;
		}
		
		list.set( split, Boolean.TRUE);
		
		markSplits( list, from, split, n);
		markSplits( list, split + 1, to, n);
	}
	
	/**
	 * Builds one flag per tick; the first, the last and the split ticks are marked.
	 * n is the target number of ticks.
	 */
	private List<Boolean> buildTickFlags( int count, int n) {
		int flag = ChartFlags.getLabelFlag();
		// No ticks gives an empty list, which also avoids setting indexes 0 and -1 below.
		if (count == 0) return new ArrayList();
		
		List<Boolean> list = new ArrayList();
		for (int i = 0; i < count; i++) {
			list.add( false);
			// With the label flag zero, the list is returned holding a single false.
			if (flag == 0) return list;
		}

		// Subtracting two leaves room for the first and last ticks, which are marked separately:
		// 20 ticks with a target of 7 gives a split width of 4.
		markSplits( list, 0, count, count / (n - 2) );

		list.set( 0, Boolean.TRUE);
		list.set( count - 1, Boolean.TRUE);
		
		return list;
	}

	@Override
	public void loadHistogram( ScanHistogramResponse indResponse) {
		// refreshTicks reads these bounds on its next call, so the first and last labels show them
		// only after a redraw.
		m_minValue = indResponse.getMinValue();
		m_maxValue = indResponse.getMaxValue();
	}
}
