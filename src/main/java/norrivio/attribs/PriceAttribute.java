/*
 * Stores a nullable Double: when unset, price reads NaN and text reads null. Prices pass through
 * updatePrice to the overridable onPriceUpdate hook, whose base version stores the new price.
 */
package norrivio.attribs;

import feature.selector.SelectorFlags;

import norrivio.AttributeException;
import norrivio.Attribute;

import jclient.ClientOrder;

import jibtypes.AttributeGroup;
import jibtypes.IndexOrderType;

import trader.common.tag.ColumnTag;

/**
 * An order attribute holding a price; a new price reaches the attribute through
 * {@link #updatePrice}.
 */
public abstract class PriceAttribute extends Attribute {

    private final boolean m_editable;
    private Double m_price;

    protected PriceAttribute(int code, AttributeGroup group, SelectorFlags flags, int fixTag, boolean editable, String defaultText, ColumnTag columnTag) {
        super(code, group, flags, fixTag, defaultText, columnTag);
        m_editable = editable;
    }

    @Override
    public boolean isEditable() {
        return m_editable;
    }

    public double price() {
        // NaN compares false with every number, so a check such as price() > 0 is false when
        // unset.
        return m_price == null ? Double.NaN : m_price;
    }

    public void setPrice(double price) {
        m_price = price;
    }

    public void updatePrice(double newPrice, ClientOrder order, IndexOrderType type) throws Exception {
        onPriceUpdate(newPrice, order, type);
    }

    protected void onPriceUpdate(double newPrice, ClientOrder order, IndexOrderType type) throws Exception {
        // A subclass that overrides this must store the price itself, or the held value stays
        // unchanged.
        m_price = newPrice;
    }

    @Override
    public String text() {
        // Uses the Double.toString form, so a price of 100 is written as 100.0.
        return m_price == null ? null : m_price.toString();
    }

    @Override
    protected void setText(String text) throws AttributeException {
        try {
            m_price = Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            throw new AttributeException(e);
        }
    }
}
