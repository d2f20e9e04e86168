/*
 * Receipt timestamp attribute that narrows OatsOrderTime's applicability and reads its time from a
 * FIX message. When BlotterNotesAttributes.shouldBenchmark() returns null, appliesTo only needs an
 * OMS order and readFrom adds this object itself; otherwise tickets need a receipt, applicability
 * also needs a received or acked-ticket state, and readFrom falls back to a second tag and adds a
 * fresh instance per new time.
 */
package norrivio.attribs.blotter;

import feature.selector.SelectorFlags;

import norrivio.AttributeException;
import norrivio.Attributes;
import norrivio.DateTimeAttribute;
import norrivio.attribs.OatsOrderTime;

import jclient.ClientOrder;

import jfix.FixMessage;

import jibtypes.ValueContext;

import jutils.DateTimeParser;
import jutils.AppUtils;

import trader.common.tag.TagConstants;

public class ReceiptTime extends OatsOrderTime {

    public ReceiptTime() {
        super(6532, SelectorFlags.TRACKING, 3306, TagConstants.RECEIPT_TIME);
    }

    @Override
    public boolean appliesTo(ClientOrder order) {
        String isBenc= BlotterNotesAttributes.shouldBenchmark();
        boolean result= order.isOmsOrder();
        if (isBenc == null)
            return result;
        // A non-ticket OMS order goes straight to the base check; a ticket or non-OMS order must
        // first have a receipt.
        if (result && !order.isTicket())
            return super.appliesTo(order);
        result= order.hasReceipt();
        if (!result)
            return false;
        return super.appliesTo(order);
    }

    @Override
    public boolean isApplicable(ClientOrder order, Attributes atts, ValueContext context) {
        String isBenc= BlotterNotesAttributes.shouldBenchmark();
        boolean result= super.isApplicable(order, atts, context);
        if (isBenc == null)
            return result;
        if (!result)
            return false;
        // An order not yet received still qualifies when its acked-ticket state is anything but
        // NONE.
        if (order.isReceived())
            return true;
        return order.state().ackedTicket() != BlotterAckedTicket.NONE;
    }


    @Override
    public void readFrom(FixMessage msg, Attributes atts) 
                throws AttributeException {
        String isBenc= BlotterNotesAttributes.shouldBenchmark();
        String value= msg.getField(6532);
        if (isBenc != null) {
            // falls back to tag 6571 when 6532 is empty
            if (AppUtils.isEmpty(value))
                value= msg.getField(6571);
            if (!AppUtils.isNotEmpty(value))
                return;
        } else if (AppUtils.isEmpty(value)) {
            return;
        }
        DateTimeParser time= DateTimeParser.parse(value);
        DateTimeAttribute a= this;
        if (isBenc != null) {
            // Skips the read when hasTime reports this time, so a second read of the same time
            // adds no extra entry.
            if (hasTime(time))
                return;
        }
        try {
            // A new instance per read keeps INSTANCE itself out of atts; outside this mode the
            // shared object is set and added.
            if (isBenc != null)
                a= getClass().newInstance();
            a.setTime(time);
            atts.add(a);
        } catch (Exception e) {
            throw new AttributeException(e);
        }
    }

    public static final ReceiptTime INSTANCE= new ReceiptTime();
}
