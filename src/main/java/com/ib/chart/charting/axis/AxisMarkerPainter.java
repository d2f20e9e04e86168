/*
 * Paints value labels onto a NumberAxis at draw time, taking them from a MarkerModel it queries on
 * every call. drawMarkers walks the quote prices, then the cursor value, then the cursor entries.
 * Each valid value becomes a NumberTick through drawLabel, and drawTick paints it as a filled
 * background, a callout for types that ask for one, with the text on top. refreshNumberFormat
 * keeps the axis's format override in step with the model's market data. destroy detaches the axis
 * and the model, so later draws do nothing.
 */
package com.ib.chart.charting.axis;

import com.ib.chart.charting.gui.PriceFormat;
import com.ib.chart.charting.plot.PlotStyles;

import generictick.MarketRules;

import hmdscore.data.MarkerPrice;
import hmdscore.data.PriceList;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Shape;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;
import java.text.NumberFormat;

import jclient.MarketData;
import jclient.ClientSession;
import jclient.record.ChangeMode;
import jclient.record.KeepAlivePreference;
import jclient.record.MarketDataUnit;

import jmarketrules.ContractPriceFormatRule;

import jutils.AppUtils;

import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.axis.NumberTick;
import org.jfree.text.TextUtilities;
import org.jfree.ui.RectangleEdge;

import twslaunch.trader.common.Disposable;

/**
 * Draws price markers on a numeric axis next to the tick labels.
 */
public class AxisMarkerPainter implements Disposable  {
	
	private NumberAxis		axis;
	private MarkerModel		model;

	/**
	 * Looked up through the ClientSession singleton on each call, not cached.
	 */
	private static final MarketRules marketRules() { return session().services().marketRules(); }
	private static ClientSession session() { return ClientSession.instance(); }

	/**
	 * Falls back to MarketData.EMPTY once the model is gone, so format refreshes after destroy see
	 * empty data instead of failing.
	 */
	private MarketData currentData() { return model == null ? MarketData.EMPTY : model.marketData(); }
	/**
	 * Reads model without a null check, so it must not be called after destroy.
	 */
	public KeepAlivePreference preference() { return model.preference(); }
	
	
    protected NumberAxis axis() {
        return this.axis;
    }

    /**
     * model is assigned before refreshNumberFormat runs because the refresh reads the market data
     * through it, and it installs the axis override as soon as that data is non-empty.
     */
    public AxisMarkerPainter(OutsetAxis axis, MarkerModel model) {
    	this.axis = (NumberAxis)axis;
    	this.model = model;
    	refreshNumberFormat();
    }

    
    protected void refreshNumberFormat() {
    	// This is an identity check on the current market data, so the format override is rebuilt
    	// only when the data object changes. Empty data updates lastData but leaves the previous
    	// override in place.
    	if (lastData == currentData())
    		return;
    	lastData = currentData();
    	if (MarketData.isEmpty(currentData()))
    		return;
    	axis.setNumberFormatOverride(new PriceFormat(currentData()));
	}
    
    /**
     * Formats the CLOSE entry that MarkerPrice.topData picks for the current data and preference,
     * in ABSOLUTE change mode. It reads model directly, so it must be called before destroy.
     */
    public String closeText() {
    	return MarkerPrice.topData(currentData(), model.preference(), MarkerPrice.CLOSE).text(ChangeMode.ABSOLUTE);	
    }
    
    /**
     * Starts as null, so the first refresh passes the identity check and records whatever data it
     * finds.
     */
    private MarketData lastData;
	
    @Override
	public void destroy() {
		axis = null;
		model = null;
	}
    

	/**
	 * Draws in a fixed order: quote prices, then the cursor value, then the cursor entries. Later
	 * labels cover earlier ones where they overlap, and nothing is drawn while the axis hides its
	 * tick labels.
	 */
	public void drawMarkers(Graphics2D g2, double cursorX, Rectangle2D dataArea, RectangleEdge edge) {
		// After destroy() both fields are null, so drawing becomes a no-op.
		if (model == null || axis == null)
			return;
		if  (axis.isTickLabelsVisible() ) {
			Font savedFont = g2.getFont();
			g2.setFont( axis.getTickLabelFont() );
			// hasData is true here when the data is empty, so the price loop below runs only when
			// market data is present. The variable is then reused for each of the separate checks
			// that follow.
			boolean hasData = MarketData.isEmpty(currentData());
			if (!hasData)
				for (MarkerType type : MarkerType.DATA_TYPES) {
					// A hidden type is skipped entirely, and its price list is not read.
					hasData = model.isVisible(type);
					if (hasData) {
						PriceList priceList = model.priceList(type);
						for (MarkerPrice price : priceList.prices()) {
							hasData = drawPrice(g2, cursorX, dataArea, edge, type, price);
							// When the list does not show all prices, only the first valid price
							// is drawn; invalid prices are skipped and the next one is tried.
							if (hasData && !priceList.showsAll())
								break;
						}
					}
				}
			// The cursor value is drawn whether or not market data is present, because this check
			// sits outside the price block.
			hasData =  (model.isVisible(MarkerType.CURSOR));
			if (hasData) {
				// draw the current cursor value
				double cursorValue = model.cursorValue();
				drawCursorValue(g2, cursorX, dataArea, edge, cursorValue, cursorValue, Color.BLACK, colorFor(MarkerType.CURSOR));
			}
			hasData = model.isVisible(MarkerType.DATA_AT_CURSOR);
			if (!hasData) {
				// The font is restored before this early return, just as it is at the normal end
				// of the method.
				g2.setFont(savedFont);
				return; // there is no data to print
			}
			// An entry without text shows its value in the axis format, at its position. An entry
			// with text shows the text as given.
			for (MarkerEntry entry : model.entries()) {
				if (entry.text() == null)
					drawCursorValue(g2, cursorX, dataArea, edge, entry.position(),
							entry.value(), entry.primaryColor(), entry.secondaryColor());
				else
					drawLabel(g2, cursorX, dataArea, edge, entry.position(), entry.text(), entry.primaryColor(), entry.secondaryColor(), MarkerType.CURSOR);
			}
			g2.setFont(savedFont);
		}
	}

	
	/**
	 * cursorY places the label on the axis and cursorValue is the number shown. For the cursor
	 * marker both are the same value.
	 */
	private void drawCursorValue(Graphics2D g2, double cursorX, Rectangle2D dataArea, RectangleEdge edge, double cursorY, double cursorValue, Paint fontColor, Paint bkColor) {
		// Invalid values are dropped here, so no empty or garbage label is formatted.
		if (AppUtils.isValid(cursorValue))
			drawLabel(g2, cursorX, dataArea, edge, cursorY, formatValue(cursorValue), bkColor, fontColor, MarkerType.CURSOR);
	}

	
	/**
	 * The return value tells the loop in drawMarkers whether a label was attempted. It is true for
	 * any valid price, even one that drawTick then skips because it is out of range.
	 */
	private boolean drawPrice(Graphics2D g2, double cursorX, Rectangle2D dataArea, RectangleEdge edge, MarkerType type, MarkerPrice mktPrice) {
		double price = priceOf(mktPrice);
		boolean hasData = AppUtils.isValid(price);
		if (hasData) {
				Color bkColor = colorFor(type);
				drawLabel(g2, cursorX, dataArea, edge, price, labelFor(mktPrice, price), bkColor, Color.BLACK, type);
		}
		return hasData; 
	}

	
	private Color colorFor(MarkerType mktType) {
		Color result = model.color(mktType);
		// Types with no configured colour fall back to black rather than passing a null paint.
		return (result == null) ? Color.BLACK : result;
	}

	
	/**
	 * The tick takes the anchors and angle that AxisRenderUtils computes for this axis and edge.
	 * mktprice becomes the tick's value, and drawTick checks that value against the axis range.
	 */
	private void drawLabel(Graphics2D g2, double cursorX, Rectangle2D dataArea, RectangleEdge edge, double mktprice, String text, Paint bkColor, Paint fontColor, MarkerType type) {
		// Null or empty text, for example from a null formatter or a missing price rule, draws
		// nothing.
		if (AppUtils.isNotEmpty(text)) {
			NumberTick tick = new NumberTick(mktprice, 
			                                 text, 
			                                 AxisRenderUtils.getTickLabelAnchor(axis, edge),
			                                 AxisRenderUtils.getTickLabelAnchorRotated(axis, edge),
                                             AxisRenderUtils.getTickLabelAngle(axis, edge)
			                                 );
			drawTick(g2, cursorX, dataArea, edge, tick, bkColor, fontColor, type);
		}
	}
    

	/**
	 * Only the LAST price is formatted by the contract's last-price rule, and only when the market
	 * rules apply to the current data and preference. Every other price uses the axis format.
	 */
	private String labelFor(MarkerPrice price, double aCursorValue) {
		String result = null;
		if ((price == MarkerPrice.LAST) && marketRules().appliesTo(currentData(), model.preference())) {
			// A missing rule yields null text, and drawLabel then draws nothing for it.
			ContractPriceFormatRule priceRule = currentData().contract().forPreference(model.preference()).priceRules().ruleFor(MarketDataUnit.LAST_PRICE);
			result = (priceRule == null) ? null : priceRule.format(aCursorValue, currentData());
		}
		else
			result = formatValue(aCursorValue);
		return result; 
	}

	/**
	 * Refreshes first, so a market data change since the last draw reaches the axis override
	 * before the value is formatted.
	 */
	private String formatValue(double aValue) {
		refreshNumberFormat();
		// The constructor takes an OutsetAxis, so this cast holds for any axis set there.
		NumberFormat formatter = ((OutsetAxis)axis).numberFormat();
		return (formatter == null) ? null : formatter.format(aValue);
	}
	
	
	/**
	 * Evaluates the price against the painter's current market data. It reads model directly, so
	 * it only works before destroy.
	 */
	double priceOf(MarkerPrice price) {
		return model.price(price, currentData());
	}

	
    /**
     * Draws a tick label on a filled background, shaped as a callout when the
     * marker type asks for a triangle.
     */
    public void drawTick(Graphics2D g2, double cursorX, Rectangle2D dataArea, RectangleEdge edge, NumberTick tick, Paint bkColor, Paint fontColor, MarkerType type) {
    	// NaN or otherwise invalid values and values outside the visible axis range produce no
    	// tick and no background.
    	if (!isInRange(tick.getNumber().doubleValue()))	// don't draw any ticks outside the current range
    		return;
        // The anchor is computed against the cursor x and data area, so markers follow the
        // cursor's horizontal position.
        float[] anchorPoint = ((OutsetAxis)axis).calculateAnchorPoint(tick, cursorX, dataArea, edge);
        g2.setStroke(PlotStyles.defaultStroke);
        // The text bounds are computed with the same anchor and angle as the later
        // drawRotatedString, so the background matches the text exactly.
        Shape hotspot = TextUtilities.calculateRotatedStringBounds(
            tick.getText(), g2, anchorPoint[0], anchorPoint[1], tick.getTextAnchor(), tick.getAngle(), 
            tick.getTextAnchor()
        ); // the bounding box for the text
 
        // The background is filled before the text is drawn, so the text lands on top of it.
        g2.setPaint(bkColor);
        // Only marker types whose drawTriangle is true get the callout, which among the shown
        // types is LAST. CURSOR labels and a null type fall back to the plain text bounds.
        if (type != null && type.drawTriangle()) { // draw ticker label differently
        	Rectangle2D r = hotspot.getBounds2D();
        	// On the LEFT edge the fin sits on the label's right side and points right. On any
        	// other edge it sits on the left side and points left.
        	boolean drawSideways = RectangleEdge.LEFT == edge;
        	// The rounded body is 1 wider on the left and 2 or 3 wider on the right than the text
        	// bounds, so the fin starting at the text edge overlaps the body.
        	RoundRectangle2D.Double roundRect = new RoundRectangle2D.Double(r.getX() - 1, r.getY(), 
        			r.getWidth() + (drawSideways ? 2 : 3), // extend right side
        			r.getHeight(), AxisRenderUtils.cornerRadius, AxisRenderUtils.cornerRadius);
        	// Worked example: a label 12 high gives offset 3, so the fin base runs from y+3 to y+9
        	// and its tip sits at y+6. On the left edge the tip is at x+width+6; otherwise it is
        	// at x-6+1.8 = x-4.2, pointing the other way.
        	double offset = 0.25 * r.getHeight(); // 1/4 height to tip, center 1/2 height
        	double calloutFinPointX = r.getX() + (drawSideways ? r.getWidth() : 0); // base of the fin
        	double cornerX = r.getX() + (drawSideways ? r.getWidth() + 2 * offset  : -2 * offset + 1.8);
        	GeneralPath calloutFinShape = new GeneralPath();
        	calloutFinShape.moveTo(calloutFinPointX, r.getY() + offset); // initial point call-out
        	calloutFinShape.lineTo(calloutFinPointX, r.getY() + 3 * offset);
        	calloutFinShape.lineTo(cornerX, r.getY() + 2 * offset); // middle point for slanted callout
        	calloutFinShape.closePath();
            // The fin and body share one paint, so they read as a single callout shape.
            g2.fill(calloutFinShape);
            g2.fill(roundRect);
		}
        else
        	g2.fill(hotspot);
        
        g2.setPaint(fontColor);
        TextUtilities.drawRotatedString(
            tick.getText(), g2, anchorPoint[0], anchorPoint[1], tick.getTextAnchor(), 
            tick.getAngle(), tick.getTextAnchor()
        );

     }

	private boolean isInRange(double price) {
		boolean result = true;
		// An invalid price counts as out of range without the axis being consulted.
		if ((result = AppUtils.isValid(price)))
			result = axis.getRange().contains(price);
		return result;
	}
	
}
