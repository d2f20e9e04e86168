/*
 * Declares the AlgoNextSliceTime date-time attribute, built with default group, flags and tag
 * constants and exposed as a shared INSTANCE. isApplicable returns false for every order,
 * attribute set and context.
 */
package norrivio.algo;

import feature.selector.SelectorFlags;

import norrivio.Attributes;
import norrivio.DateTimeAttribute;

import jclient.ClientOrder;

import jibtypes.AttributeGroup;
import jibtypes.ValueContext;

import trader.common.tag.TagConstants;

public class AlgoNextSliceTime extends DateTimeAttribute
{
    public final static AlgoNextSliceTime INSTANCE = new AlgoNextSliceTime();

    public AlgoNextSliceTime()
    {
        super(8268, AttributeGroup.DEFAULT, SelectorFlags.DEFAULT,
            -1, "", TagConstants.DEFAULT);
    }

    @Override
    public boolean isApplicable(final ClientOrder co, final Attributes p_attribs,
        final ValueContext vc)
    {
        return false;
    }
}
