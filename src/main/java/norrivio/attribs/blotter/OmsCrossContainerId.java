/*
 * Long-valued cross attribute built with code -1 that applies to every order; its writeTo and
 * readValue bodies are empty, so it appends nothing to the stream and adds nothing to the
 * attributes.
 */
package norrivio.attribs.blotter;

import feature.selector.SelectorFlags;

import norrivio.Attributes;
import norrivio.LongAttribute;

import jclient.ClientOrder;

import jfix.FixMessage;

import jibtypes.AttributeGroup;
import jibtypes.ValueContext;

import trader.common.tag.TagConstants;

public class OmsCrossContainerId extends LongAttribute {

    public OmsCrossContainerId() {
        super(-1, AttributeGroup.DEFAULT, SelectorFlags.CROSS, -1, "", TagConstants.NONE);
    }

    @Override
    public boolean isApplicable(ClientOrder order, Attributes atts, ValueContext context) {
        return true;
    }

    @Override
    public void writeTo(ClientOrder order, StringBuffer stream) {
    }


    /**
     * The incoming text is dropped, so a value for this attribute never reaches atts.
     */
    @Override
    public void readValue(FixMessage msg, Attributes atts, String text) 
    {
    }

    public static final OmsCrossContainerId INSTANCE= new OmsCrossContainerId();
}
