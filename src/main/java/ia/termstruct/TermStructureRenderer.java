package ia.termstruct;

import com.ib.chart.renderer.SelectedXYLineAndShapeRenderer;
import com.ib.jolt.geom.Rectangles;

import portfolio.xml.Strokes;

import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;

import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.PlotRenderingInfo;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYItemRendererState;
import org.jfree.data.xy.XYDataset;
import org.jfree.ui.RectangleEdge;

/**
 * Extends SelectedXYLineAndShapeRenderer
 * -> shows only the selected shape for each series (series overrides defaults)
 * -> extends the draw method to skip invalid items and clip lines to the data area
 */
class TermStructureRenderer
	extends SelectedXYLineAndShapeRenderer
{

	/** Source of the series shapes and strokes */
	final SeriesStyle owner;

	TermStructureRenderer( SeriesStyle owner) {
		this.owner = owner;
	}

	@Override
	protected Shape getSelectedItemShape( int series, int item) {
		return owner.getSelectedShape();
	}

	/** Series stroke overrides the default */
	@Override
	public Stroke getItemStroke(int row, int column) {
		Stroke res = owner.getSeriesStroke( row);
		return res == Strokes.DEFAULT
			? super.getItemStroke( row, column)
			: res;
	}

	/** Processes all items, not only the visible ones */
	@Override
	public XYItemRendererState initialise( Graphics2D g2, Rectangle2D dataArea, XYPlot plot, XYDataset dataset, PlotRenderingInfo info) {
		XYItemRendererState res = super.initialise( g2, dataArea, plot, dataset, info);
		// Items outside the visible range are processed too, so a line running in from off-screen
		// is still drawn and then clipped.
		res.setProcessVisibleItemsOnly( false); // all items drawn
		return res;
	}

	/**
	 * Draws a line from the previous valid item, see: XYLineAndShapeRenderer.drawPrimaryLine
	 */
	@Override
	protected void drawPrimaryLine(XYItemRendererState state,
			Graphics2D g2, XYPlot plot, XYDataset dataset, int pass,
			int series, int item, ValueAxis domainAxis, ValueAxis rangeAxis,
			Rectangle2D dataArea) {
		// The first item has no earlier point to connect to.
		if (item == 0) // draw only sequential points
            return;

		// get the data points
        double x0 = dataset.getXValue(series, item);
        double y0 = dataset.getYValue(series, item);
        if (Double.isNaN(x0) || Double.isNaN(y0)) // identify prerequisites
            return; // if either coordinate is not a number, skip

		double lastX = Double.NaN;
		double lastY = Double.NaN;
		// skip invalid items
        for ( int i = item - 1; i >= 0; --i )
        {
        	if ( !Double.isNaN( lastX ) && !Double.isNaN( lastY ) )
        		break;
        	lastX = dataset.getXValue(series, i);
        	lastY = dataset.getYValue(series, i);
        }
        if ( Double.isNaN( lastX ) || Double.isNaN( lastY ) )
            return; // don't draw if there is no valid prev item

        // get the previous data point...
        double x1 = lastX;
        double y1 = lastY;

        RectangleEdge domainAxisLocation = plot.getDomainAxisEdge();
        RectangleEdge rangeAxisLocation = plot.getRangeAxisEdge();

        // convert data points to Java2D space
        x0 = domainAxis.valueToJava2D(x0, dataArea, domainAxisLocation);
        y0 = rangeAxis.valueToJava2D(y0, dataArea, rangeAxisLocation);
        x1 = domainAxis.valueToJava2D(x1, dataArea, domainAxisLocation);
        y1 = rangeAxis.valueToJava2D(y1, dataArea, rangeAxisLocation);

        if (Double.isNaN(x1) || Double.isNaN(y1) || Double.isNaN(x0)
                || Double.isNaN(y0)) {
            return;
        }

        PlotOrientation orientation = plot.getOrientation();
        if (orientation == PlotOrientation.HORIZONTAL) {
            state.workingLine.setLine(y1, x1, y0, x0);
        }
        else if (orientation == PlotOrientation.VERTICAL) {
            state.workingLine.setLine(x1, y1, x0, y0);
        }


        // Clipping to the data area keeps a line from an off-screen item inside the plot.
        Line2D clipedline = Rectangles.clip(state.workingLine, dataArea);

     // draw the item
        if (clipedline != null) {
        	state.workingLine.setLine(clipedline);
            drawFirstPassShape(g2, pass, series, item, clipedline);
        } else {
        	// When nothing is left after clipping, the working line is set to NaN so no stale
        	// segment remains from the previous item.
        	state.workingLine.setLine( Double.NaN, Double.NaN, Double.NaN, Double.NaN);
        }
	}
}
