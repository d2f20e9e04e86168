/*
 * Base of every order attribute: each subclass fixes its code, group, flags, FIX tag and column
 * tag in the constructor, holds one typed value, and turns that value to and from message text
 * through text and setText. Reading runs readFrom, then readValue, which clones the receiving
 * kind, fills the clone from the field's text and adds it to an Attributes. Writing appends text
 * under fixTag. The kind instance therefore acts as a template, and because copy uses
 * Object.clone, copies share every object reference the original holds.
 */
package norrivio;

import feature.selector.SelectorFlags;

import jclient.ClientOrder;

import jfix.FieldWriter;
import jfix.FixMessage;

import jibtypes.AttributeGroup;
import jibtypes.ValueContext;

import trader.common.tag.ColumnTag;

/**
 * An order attribute: a value under an attribute code that an order message carries on its FIX
 * tag, or on the code itself when it names no tag (-1); an attribute with neither is never
 * carried. The shared INSTANCE of each attribute describes it; the values an order
 * holds are kept in its {@link Attributes}.
 */
public abstract class Attribute implements Cloneable {

    private final int m_code;
    private final AttributeGroup m_group;
    private final SelectorFlags m_flags;
    private final int m_fixTag;
    private final String m_defaultText;
    private final ColumnTag m_columnTag;

    protected Attribute(int code, AttributeGroup group, SelectorFlags flags, int fixTag, String defaultText, ColumnTag columnTag) {
        m_code = code;
        m_group = group;
        m_flags = flags;
        m_fixTag = fixTag;
        m_defaultText = defaultText;
        m_columnTag = columnTag;
    }

    public int code() {
        return m_code;
    }

    /**
     * Falls back to the code when the tag is zero or negative: code 583 with tag 583 gives 583,
     * while a tag of -1 gives the code.
     */
    public int fixTag() {
        return m_fixTag > 0 ? m_fixTag : m_code;
    }

    public int getFixTag() {
        return fixTag();
    }

    public AttributeGroup group() {
        return m_group;
    }

    public SelectorFlags flags() {
        return m_flags;
    }

    public String defaultText() {
        return m_defaultText;
    }

    public ColumnTag columnTag() {
        return m_columnTag;
    }

    public ValueContext context() {
        return ValueContext.DEFAULT;
    }

    /**
     * The base ignores atts and context and asks only appliesTo; subclasses override either method
     * to narrow where the attribute may appear.
     */
    public boolean isApplicable(ClientOrder order, Attributes atts, ValueContext context) {
        return appliesTo(order);
    }

    public boolean appliesTo(ClientOrder order) {
        return true;
    }

    public boolean isInternal() {
        return false;
    }

    public boolean isDisplayed() {
        return !isInternal();
    }

    public boolean isEditable() {
        return true;
    }

    /** The value as the message carries it; null when none is set. */
    public abstract String text();

    /** Sets the value from the message's text; AttributeException when the text is not valid. */
    protected abstract void setText(String text) throws AttributeException;

    /** Checks a value typed for this attribute on the order before it is applied. */
    public void validate(String text, ClientOrder order, String orderType) throws trader.common.TraderException {
        // With a null order only editability is checked; with an order, the attribute must also
        // apply to it.
        if (!isEditable() || order != null && !appliesTo(order))
            throw new trader.common.TraderException(getClass().getSimpleName() + " can't be set on a " + orderType + " order");
        // Whitespace-only text counts as no value.
        if (text == null || text.trim().isEmpty())
            throw new trader.common.TraderException(getClass().getSimpleName() + " needs a value");
    }

    public boolean hasValue() {
        return text() != null;
    }

    /** Appends this attribute's field to an outgoing order message. */
    public void writeTo(ClientOrder order, StringBuffer stream) {
        // Nothing is written when the tag resolves to zero or less, or when no value is set.
        if (fixTag() > 0 && hasValue())
            FieldWriter.append(stream, fixTag(), text());
    }

    /** Reads this attribute's field of an incoming order message into atts. */
    public void readFrom(FixMessage msg, Attributes atts) throws AttributeException {
        if (fixTag() > 0)
            readValue(msg, atts, msg.getField(fixTag()));
    }

    /** Adds a copy holding the text's value to atts; a null text adds nothing. */
    public void readValue(FixMessage msg, Attributes atts, String text) throws AttributeException {
        if (text == null)
            return;
        // The copy, not this kind, receives the value, so the shared instance stays empty; if
        // setText throws, atts is left unchanged because add comes after it.
        Attribute a = copy();
        a.setText(text);
        atts.add(a);
    }

    public Attribute copy() {
        try {
            // Object.clone cannot throw here because the class implements Cloneable; the catch
            // exists only to satisfy the checked exception.
            return (Attribute) clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    public boolean sameKind(Attribute other) {
        // Classes must match exactly, so an instance of a subclass counts as a different kind.
        return other != null && other.getClass() == getClass();
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "=" + text();
    }
}
