/*
 * A size field of the order-defaults page. It reads its value from the order defaults through its
 * SizeDataContext, takes the field name as its component name, and shows the label as its tooltip.
 */
package feature.configure.order;

import javax.swing.JComponent;

import belvalio.OrderDefault;

import jutils.SizeField;

import trader.common.ValidationException;
import trader.common.tag.ColumnTag;

/**
 * A size field of the order-defaults page: it shows the size that its context reads from the
 * order defaults.
 */
public abstract class SizeDataField extends SizeField {
    private final SizeDataContext m_context;

    protected SizeDataField(ColumnTag fieldLabel, ColumnTag fieldName, SizeDataContext context) {
        m_context = context;
        // A null tag leaves the name or tooltip null.
        setName(fieldName != null ? fieldName.toString() : null);
        setToolTipText(fieldLabel != null ? fieldLabel.toString() : null);
    }

    public JComponent fieldComponent() {
        return this;
    }

    /** The entered size, Integer.MAX_VALUE when the field is empty. */
    public int getInteger() {
        return getInt();
    }

    public void applyDataToView(OrderDefault orderDefault) {
        // An unset size arrives as Integer.MAX_VALUE, the same marker getInteger reports for an
        // empty field.
        setValue(m_context.getSize(orderDefault));
    }

    /** Negative sizes are refused unless the field's document allows them. */
    public boolean validateField() throws ValidationException {
        int size = getInteger();
        // Integer.MAX_VALUE means empty and passes. For example, -5 throws with the text "-5"
        // unless negative() allows it, while 0 and positive sizes always pass.
        if (size != Integer.MAX_VALUE && size < 0 && !negative()) {
            throw new ValidationException(String.valueOf(size), this);
        }
        // Never returns false; failure is signalled only by the exception.
        return true;
    }
}
