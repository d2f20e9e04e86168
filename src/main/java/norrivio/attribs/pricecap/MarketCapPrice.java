/*
 * Holds one order's market cap price as a double attribute. Double.MAX_VALUE means no price: isSet
 * checks for it, text turns it into null and UNSET is built with it. setText parses the
 * attribute's text back into the price.
 */
package norrivio.attribs.pricecap;

import feature.selector.SelectorFlags;

import norrivio.Attribute;
import norrivio.AttributeException;

import jibtypes.AttributeGroup;

import trader.common.tag.TagConstants;

/**
 * The market cap price of an order; UNSET holds none.
 */
public class MarketCapPrice extends Attribute {

    /**
     * Shared instance; its MAX_VALUE price makes isSet false and text null.
     */
    public static final MarketCapPrice UNSET = new MarketCapPrice(Double.MAX_VALUE);

    private double m_price;

    public MarketCapPrice(double price) {
        super(6538, AttributeGroup.DEFAULT, SelectorFlags.DEFAULT, -1, "", TagConstants.NONE);
        m_price = price;
    }

    public double price() {
        return m_price;
    }

    public boolean isSet() {
        return m_price != Double.MAX_VALUE;
    }

    @Override
    public String text() {
        // Null rather than the MAX_VALUE digits, so an unset price gives no text.
        return isSet() ? Double.toString(m_price) : null;
    }

    @Override
    protected void setText(String text) throws AttributeException {
        // On a parse failure m_price keeps its old value and the NumberFormatException comes back
        // wrapped in an AttributeException.
        try {
            m_price = Double.parseDouble(text);
        } catch (NumberFormatException e) {
            throw new AttributeException(e);
        }
    }
}
