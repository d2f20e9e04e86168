/*
 * Boolean attribute whose code and tag are both 6435, in the default group.
 */
package norrivio.attribs;

import feature.selector.SelectorFlags;

import norrivio.BooleanAttribute;

import jibtypes.AttributeGroup;

import trader.common.tag.TagConstants;

/**
 * Whether an option order is for a professional customer.
 */
public class ProfessionalCustomer extends BooleanAttribute {

    public ProfessionalCustomer() {
        super(6435, AttributeGroup.DEFAULT, SelectorFlags.DEFAULT, 6435, "", TagConstants.PROFESSIONAL_CUSTOMER);
    }

    /**
     * Shared kind instance, named ATTRIBUTE rather than INSTANCE; lookups match it by class.
     */
    public static final ProfessionalCustomer ATTRIBUTE = new ProfessionalCustomer();
}
