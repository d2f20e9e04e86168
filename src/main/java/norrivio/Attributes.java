/*
 * Holds one order's attribute values in a list, keyed in effect by each value's exact class,
 * beside the cross type and plain order settings. Values enter through add, which first drops the
 * held value of the same kind, or through read, which has each kind parse its field from a message
 * into a new instance. Lookups take a kind instance, usually a shared INSTANCE or ATTRIBUTE
 * constant, and compare classes with sameKind.
 */
package norrivio;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import norrivio.attribs.hedging.HedgingType;
import norrivio.attribs.hedging.HedgingTypeEnum;
import norrivio.attribs.pricecap.MarketCapPrice;

import jfix.FixCrossType;
import jfix.FixMessage;

/**
 * The attribute values of one order: at most one value of each attribute kind.
 */
public class Attributes implements Iterable<Attribute> {

    /**
     * Kept in insertion order; a replaced value moves to the end because add removes and then
     * appends.
     */
    private final List<Attribute> m_list = new ArrayList<>();
    /**
     * Never null, because crossType(null) stores NONE.
     */
    private FixCrossType m_crossType = FixCrossType.NONE;

    /** Adds the value, replacing the value of the same kind held before. */
    public void add(Attribute attribute) {
        remove(attribute);
        m_list.add(attribute);
    }

    public void addAll(Attributes other) {
        // A value in other replaces this set's value of the same kind.
        for (Attribute a : other)
            add(a);
    }

    public boolean remove(Attribute kind) {
        // Removes by exact class and returns true when a value was held.
        return m_list.removeIf(a -> a.sameKind(kind));
    }

    public boolean remove(Class<?> kind) {
        // Unlike the other overload, isInstance also removes instances of subclasses of kind.
        return m_list.removeIf(kind::isInstance);
    }

    @SuppressWarnings("unchecked")
    public <T extends Attribute> T get(T kind) {
        // Returns the first exact-class match; add keeps at most one per kind, so it is the only
        // match.
        for (Attribute a : m_list)
            if (a.sameKind(kind))
                return (T) a;
        return null;
    }

    /** The market cap price; Double.MAX_VALUE when none is set. */
    public double getMarketCap() {
        MarketCapPrice p = get(MarketCapPrice.UNSET);
        // Falls back to the price of the UNSET kind instance when no value is held.
        return p == null ? MarketCapPrice.UNSET.price() : p.price();
    }

    public void setMarketCap(double price) {
        setMarketCapPrice(new MarketCapPrice(price));
    }

    public void setMarketCapPrice(MarketCapPrice price) {
        // Any held cap is dropped first, so passing an unset price clears the cap rather than
        // being ignored.
        remove(MarketCapPrice.UNSET);
        if (price.isSet())
            add(price);
    }

    public boolean hasAttribute(Attribute kind) {
        return get(kind) != null;
    }

    public boolean contains(Attribute kind) {
        return hasAttribute(kind);
    }

    public int size() {
        return m_list.size();
    }

    public boolean isEmpty() {
        return m_list.isEmpty();
    }

    @Override
    public Iterator<Attribute> iterator() {
        return m_list.iterator();
    }

    /** The order's own settings beside its attributes: transmit, display size, minimum quantity, offsets, simulated, contract. */
    private boolean m_transmit;
    private int m_displaySize;
    private int m_minQuantity;
    private double m_offset;
    private double m_limitOffset;
    private boolean m_simulated;
    private int m_conid;

    public void setTransmit(boolean transmit) {
        m_transmit = transmit;
    }

    public void setDisplaySize(int size) {
        m_displaySize = size;
    }

    public void setMinQuantity(int quantity) {
        m_minQuantity = quantity;
    }

    public void setOffset(double offset) {
        m_offset = offset;
    }

    public void setLimitOffset(double offset) {
        m_limitOffset = offset;
    }

    public void setSimulated(boolean simulated) {
        m_simulated = simulated;
    }

    public void setConid(int conid) {
        m_conid = conid;
    }

    public FixCrossType crossType() {
        return m_crossType;
    }

    public void crossType(FixCrossType crossType) {
        m_crossType = crossType == null ? FixCrossType.NONE : crossType;
    }

    public HedgingTypeEnum getHedgingType() {
        HedgingType h = get(HedgingType.ATTRIBUTE);
        return h == null ? HedgingTypeEnum.NONE : h.type();
    }

    /** Reads every kind's field from the message; the cross type comes first, as attributes judge by it. */
    public static Attributes read(FixMessage msg, Attribute... kinds) throws AttributeException {
        Attributes atts = new Attributes();
        atts.crossType(FixCrossType.fromCode(msg.getField(FixCrossType.TAG)));
        for (Attribute kind : kinds)
            kind.readFrom(msg, atts);
        return atts;
    }

    @Override
    public String toString() {
        // Zero and false settings are left out: with conid 0 and transmit false, neither part
        // appears after the list.
        return m_list + (m_conid != 0 ? " conid " + m_conid : "") + (m_transmit ? " transmit" : "") + (m_simulated ? " simulated" : "")
                + (m_displaySize != 0 ? " display " + m_displaySize : "") + (m_minQuantity != 0 ? " min " + m_minQuantity : "")
                + (m_offset != 0 ? " offset " + m_offset : "") + (m_limitOffset != 0 ? " limit offset " + m_limitOffset : "");
    }
}
