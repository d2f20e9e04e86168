/*
 * String blotter attribute with no overrides, relying on StringAttribute for applicability and
 * editing; one shared instance.
 */
package norrivio.attribs.blotter;

import feature.selector.SelectorFlags;

import norrivio.StringAttribute;

import jibtypes.AttributeGroup;

public class RejectedBy extends StringAttribute {

    public RejectedBy() {
        super(8248, AttributeGroup.DEFAULT, SelectorFlags.BLOTTER, -1, "");
    }

    public static final RejectedBy INSTANCE= new RejectedBy();
}
