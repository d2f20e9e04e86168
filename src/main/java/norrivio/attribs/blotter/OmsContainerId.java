package norrivio.attribs.blotter;

import feature.selector.SelectorFlags;

import norrivio.AttributeException;
import norrivio.Attributes;
import norrivio.LongAttribute;

import jclient.ClientOrder;
import jclient.ClientSession;

import jfix.FieldWriter;
import jfix.FixMessage;
import jfix.LongParser;

import jibtypes.AttributeGroup;
import jibtypes.ValueContext;

import jutils.AppUtils;

import trader.common.tag.TagConstants;

/**
 * Internal long attribute holding the id of an order's container (parent), written out as that
 * parent's order reference.
 */
public class OmsContainerId extends LongAttribute {

    public OmsContainerId() {
        super(6407, AttributeGroup.DEFAULT, SelectorFlags.TRACKING, -1, "", TagConstants.NONE);
    }

    @Override
    public boolean isApplicable(ClientOrder order, Attributes atts, ValueContext context) {
        return true;
    }

    @Override public boolean isInternal() {
        return true;
    }

    @Override
    public void writeTo(ClientOrder order, StringBuffer stream) {
        // The parent is looked up by this attribute's value among the session's live orders.
        ClientOrder parent= ClientSession.instance().orders().get(longValue());
        String isBenc= BlotterNotesAttributes.shouldBenchmark();
        // A non-null shouldBenchmark() result switches on the cache fallback.
        // A parent found either way has its reference written; otherwise the method only warns.
        if (isBenc != null || parent != null) {
            // parent not among the live orders: look it up in the session's cache
            if (parent == null)
                parent= context().session().orderCache().find(longValue());
            if (parent != null) {
                // A container order never writes its own parent reference.
                if (order.isContainer())
                    return;
                FieldWriter.append(stream, fixTag(),
                        parent.orderRef().value());
                return;
            }
        }
        // With no parent found, the warning is judged on the child order's state.
        if (!order.isInactive())
            AppUtils.warn("No parent order with id" +
                    longValue() + "; order: " + order);
    }

    @Override
    public void readValue(FixMessage msg, Attributes atts, String text) throws AttributeException
    {
        // A null text adds nothing.
        String isBenc= BlotterNotesAttributes.shouldBenchmark();
        if (text != null) {
            long value= new LongParser(text).parse();
            OmsContainerId o= this;
            if (isBenc != null) {
                // On the benchmark path a value already held is not added twice.
                if (hasValue(value))
                    return;
            }
            try {
                // On the benchmark path a fresh instance is added so the shared INSTANCE is never
                // mutated. Reflection failures surface as AttributeException.
                if (isBenc != null)
                    o= getClass().newInstance();
                o.setLong(value);
                atts.add(o);
            } catch (Exception e) {
                throw new AttributeException(e);
            }
        }
    }

    public static final OmsContainerId INSTANCE= new OmsContainerId();
}
