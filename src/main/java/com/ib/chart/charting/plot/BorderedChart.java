/*
 * A JFreeChart subclass whose draw replaces the stock chart rendering and varies it by whether the
 * owning chart's context is active. When active, it skips progress events, the background, the
 * border and title painting. Title space is still reserved so the plot lands where it otherwise
 * would. Otherwise it paints background and border, then drawTitle carves each title out of the
 * padded content area using alignArea, and the plot is drawn in what remains. Entity collections
 * are reset at the start of each draw that receives rendering info.
 */
package com.ib.chart.charting.plot;

import com.ib.chart.charting.gui.HmdsEntityCollection;
import com.ib.chart.share.TrendlineShareManager;

import java.awt.AlphaComposite;
import java.awt.Composite;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.List;
import java.util.logging.Level;

import jutils.ChartLogWriter;
import jutils.AppUtils;
import jutils.DebugLogger;

import org.jfree.chart.ChartRenderingInfo;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.block.BlockParams;
import org.jfree.chart.block.EntityBlockResult;
import org.jfree.chart.block.LengthConstraintType;
import org.jfree.chart.block.RectangleConstraint;
import org.jfree.chart.entity.EntityCollection;
import org.jfree.chart.event.ChartProgressEvent;
import org.jfree.chart.plot.PlotRenderingInfo;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.title.TextTitle;
import org.jfree.chart.title.Title;
import org.jfree.data.Range;
import org.jfree.ui.Align;
import org.jfree.ui.HorizontalAlignment;
import org.jfree.ui.RectangleEdge;
import org.jfree.ui.Size2D;
import org.jfree.ui.VerticalAlignment;

/********************************************************************************************************************************************************************
 * Chart wrapper that allows overriding default rendering behavior.
 *******************************************************************************************************************************************************************/
public class BorderedChart extends JFreeChart {

	/**
	 * May be null, in which case isActive reports false.
	 */
	private final com.ib.chart.charting.Chart owner;

	/************************************************************************************************************
	 * Ctor
	 ************************************************************************************************************/
	public BorderedChart(com.ib.chart.charting.Chart ownerChart, String str, Font textFont, XYPlot plt, boolean boCreateLegend) {
		super(str, textFont, plt, boCreateLegend);
		this.owner = ownerChart;
	}

	/***********************************************************************************************************
	 * Returns whether the owning chart is active.
	 ************************************************************************************************************/
	private boolean isActive() {
		// Read fresh on every call, so draw and drawTitle each query the context separately.
		return owner != null && owner.getContext().isActive();
	}

	/******************************************************************************************************************
	 * Redraws the chart within the specified area of the specified Graphics2D. If info is non-null, it will be updated with the rendering info.
	 */
	@Override
	public void draw(Graphics2D g2, Rectangle2D area, Point2D anchor, ChartRenderingInfo info) {

		// Captured once so the DRAWING_STARTED and DRAWING_FINISHED events below are sent as a
		// pair or not at all.
		boolean isActive = isActive();
		// The share manager is asked with the current time on every draw; when it reports due, the
		// owner's share handler runs before any painting.
		boolean doTrendlineShare = TrendlineShareManager.getInstance().isDue(System.currentTimeMillis());
		if (doTrendlineShare) {
			owner.getShareHandler().shareNow();
		}

		/* drawing will take place so notify interested listeners */
		if (!isActive) {
			notifyListeners(new ChartProgressEvent(this, this, ChartProgressEvent.DRAWING_STARTED, 0));
		}

		/* create entity & chart rendering info for the whole chart */
		if (info != null) {
			EntityCollection entities = info.getEntityCollection();
			// An HmdsEntityCollection gets a lighter reset during active redraws and a full reset
			// otherwise; any other collection type is logged and cleared outright.
			if (entities instanceof HmdsEntityCollection) {
				HmdsEntityCollection collection = (HmdsEntityCollection) info.getEntityCollection();
				if (isActive) {
					collection.resetForActiveRedraw();
				} else {
					collection.resetForRedraw();
				}
			} else {
				DebugLogger.log(ChartLogWriter.DebugArea.PLOTTING, Level.INFO, owner.getContext(), "Chart should only have HMDSEntityCollection", info);
				entities = info.getEntityCollection();
				entities.clear(); // clean entities each time chart is drawn
			}
			info.setChartArea(area);
			// The axis manager is reset only when rendering info is supplied.
			owner.getAxisManager().reset();
		}

		/* set region of graphics object to which the chart is being drawn */
		Shape savedClip = g2.getClip();
		g2.clip(area);
		g2.addRenderingHints(getRenderingHints());

		/* draw area background */
		if (!isActive) {
			if (getBackgroundPaint() != null) {
				g2.setPaint(getBackgroundPaint());
				g2.fill(area);
			}
			if (getBackgroundImage() != null) {
				Composite saveComposite = g2.getComposite();
				g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, getBackgroundImageAlpha()));
				// The image keeps its natural size and is aligned within the area; the resulting
				// coordinates are truncated to ints for drawImage.
				Rectangle2D dest = new Rectangle2D.Double(0.0, 0.0, getBackgroundImage().getWidth(null), getBackgroundImage().getHeight(null));
				Align.align(dest, area, getBackgroundImageAlignment());
				g2.drawImage(getBackgroundImage(), (int) dest.getX(), (int) dest.getY(), (int) dest.getWidth(), (int) dest.getHeight(), null);
				g2.setComposite(saveComposite);
			}

			if (isBorderVisible()) {
				Paint paint = getBorderPaint();
				Stroke stroke = getBorderStroke();
				if (paint != null && stroke != null) {
					// Shrinking by one pixel keeps the right and bottom border edges inside the
					// clip; an area of 0,0,200,100 gives a border rectangle of 0,0,199,99.
					Rectangle2D borderArea = new Rectangle2D.Double(area.getX(), area.getY(), area.getWidth() - 1.0, area.getHeight() - 1.0);
					g2.setPaint(paint);
					g2.setStroke(stroke);
					g2.draw(borderArea);
				}
			}
		}

		/* content area is the chart area minus the padding */
		Rectangle2D contentArea = new Rectangle2D.Double();
		contentArea.setRect(area);

		// trim mutates contentArea in place, so the source area is left unchanged.
		getPadding().trim(contentArea); // reduce drawing size by the padding amount

		/* draw the title and subtitles */
		EntityCollection entities = null;
		if (info != null) {
			entities = info.getEntityCollection();
		}
		// Each title, then each subtitle in list order, shrinks contentArea, so later titles are
		// placed in the space earlier ones left.
		if (getTitle() != null) {
			// Entities are requested only when rendering info was supplied, which is what makes
			// the addAll target non-null.
			EntityCollection e = drawTitle(getTitle(), g2, contentArea, entities != null);
			if (e != null) {
				entities.addAll(e);
			}
		}
		for (Title subtitle : (List<Title>) getSubtitles()) {
			EntityCollection e = drawTitle(subtitle, g2, contentArea, entities != null);
			if (e != null) {
				entities.addAll(e);
			}
		}

		/* draw the plot in the area left over by the titles */
		Rectangle2D plotArea = contentArea;
		PlotRenderingInfo plotInfo = null;
		if (info != null) {
			plotInfo = info.getPlotInfo();
		}
		getPlot().draw(g2, plotArea, anchor, null, plotInfo);
		g2.setClip(savedClip);
		if (!isActive) {
			notifyListeners(new ChartProgressEvent(this, this, ChartProgressEvent.DRAWING_FINISHED, 100));
		}
		if (AppUtils.getState() != null) {
			BasePlot.set( new AppUtils[2]);
		}
	}

	/**
	 * Returns a rectangle of the given size aligned within 'r' using the given alignments.
	 */
	private Rectangle2D alignArea(Size2D size, Rectangle2D r, HorizontalAlignment hAlign, VerticalAlignment vAlign) {
		// If an alignment matches none of the listed values, that coordinate stays NaN.
		double x = Double.NaN;
		double y = Double.NaN;
		if (hAlign == HorizontalAlignment.LEFT) {
			x = r.getX();
		} else if (hAlign == HorizontalAlignment.CENTER) {
			// For r at x=0 with width 200 and a title 50 wide, x = 100 - 25 = 75.
			x = r.getCenterX() - size.width / 2.0;
		} else if (hAlign == HorizontalAlignment.RIGHT) {
			x = r.getMaxX() - size.width;
		}
		if (vAlign == VerticalAlignment.TOP) {
			y = r.getY();
		} else if (vAlign == VerticalAlignment.CENTER) {
			y = r.getCenterY() - size.height / 2.0;
		} else if (vAlign == VerticalAlignment.BOTTOM) {
			y = r.getMaxY() - size.height;
		}
		return new Rectangle2D.Double(x, y, size.width, size.height);
	}

	/**
	 * Draws a title and removes the space it takes from titleArea.
	 * @return entities generated for the title, or null
	 */
	protected EntityCollection drawTitle(Title t, Graphics2D g2, Rectangle2D titleArea, boolean b) {
		/* check arguments */
		if (t == null)
			throw new IllegalArgumentException("Null 't' argument.");
		if (titleArea == null)
			throw new IllegalArgumentException("Null 'area' argument.");

		/* determine size */
		Rectangle2D h = new Rectangle2D.Double();
		RectangleEdge position = t.getPosition();
		// A zero or negative width or height returns null without arranging, drawing or shrinking
		// the area.
		double w = titleArea.getWidth();
		if (w <= 0.0) {
			return null;
		}
		double h1 = titleArea.getHeight();
		if (h1 <= 0.0) {
			return null;
		}
		// When active, the title is still arranged and its space removed, but it is not painted.
		boolean suppressDraw = isActive();
		// Both dimensions are constrained to a range from zero up to the available length, letting
		// the title choose a smaller size.
		RectangleConstraint constraint = new RectangleConstraint(w, new Range(0.0, w), LengthConstraintType.RANGE, h1, new Range(0.0, h1),
				LengthConstraintType.RANGE);

		Object result = null;
		// Entity generation follows the caller's flag, so entities are produced only when the
		// chart is collecting rendering info.
		BlockParams p = new BlockParams();
		p.setGenerateEntities(b);
		if (position == RectangleEdge.TOP) {
			Size2D size = t.arrange(g2, constraint);
			h = alignArea(size, titleArea, t.getHorizontalAlignment(), VerticalAlignment.TOP);
			if (!suppressDraw) {
				result = t.draw(g2, h, p);
			}
			// remove the title's space from the top of titleArea
			titleArea.setRect(titleArea.getX(), Math.min(titleArea.getY() + size.height, titleArea.getMaxY()), titleArea.getWidth(),
					Math.max(titleArea.getHeight() - size.height, 0.0));
		} else if (position == RectangleEdge.BOTTOM) {
			Size2D size = t.arrange(g2, constraint);
			h = alignArea(size, titleArea, t.getHorizontalAlignment(), VerticalAlignment.BOTTOM);
			if (!suppressDraw) {
				result = t.draw(g2, h, p);
			}
			// A bottom title keeps y and only reduces the height.
			titleArea.setRect(titleArea.getX(), titleArea.getY(), titleArea.getWidth(), titleArea.getHeight() - size.height);
		} else if (position == RectangleEdge.RIGHT) {
			Size2D size = t.arrange(g2, constraint);
			// Side titles are pinned to their edge horizontally and use their own vertical
			// alignment.
			h = alignArea(size, titleArea, HorizontalAlignment.RIGHT, t.getVerticalAlignment());
			if (!suppressDraw) {
				result = t.draw(g2, h, p);
			}
			titleArea.setRect(titleArea.getX(), titleArea.getY(), titleArea.getWidth() - size.width, titleArea.getHeight());
		} else if (position == RectangleEdge.LEFT) {
			Size2D size = t.arrange(g2, constraint);
			h = alignArea(size, titleArea, HorizontalAlignment.LEFT, t.getVerticalAlignment());
			if (!suppressDraw) {
				result = t.draw(g2, h, p);
			}
			// A left title moves x right by its width and reduces the width by the same amount.
			titleArea.setRect(titleArea.getX() + size.width, titleArea.getY(), titleArea.getWidth() - size.width, titleArea.getHeight());
		} else {
			throw new RuntimeException("Unrecognised title position.");
		}

		// Only an EntityBlockResult carries entities; a suppressed draw leaves result null, so
		// null is returned.
		if (result instanceof EntityBlockResult) {
			EntityBlockResult ebr = (EntityBlockResult) result;
			return ebr.getEntityCollection();
		}
		return null;
	}
}
