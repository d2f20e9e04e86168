/*
 * Supplies a price attribute for algo orders as a shared singleton built with fixed default
 * settings. Because isApplicable rejects every order and onPriceUpdate does nothing, neither hook
 * of the base class ever acts for it.
 */
package norrivio.algo;

import feature.selector.SelectorFlags;

import norrivio.Attributes;
import norrivio.attribs.PriceAttribute;

import jclient.ClientOrder;

import jibtypes.AttributeGroup;
import jibtypes.IndexOrderType;
import jibtypes.ValueContext;

import trader.common.TraderException;
import trader.common.tag.TagConstants;

/**
 * Current price of an algo order. It is never applicable and ignores price
 * updates.
 */
public class AlgoCurrentPrice extends PriceAttribute
{
    /**
     * Shared instance; the public constructor still allows more instances with identical settings.
     */
    public final static AlgoCurrentPrice INSTANCE = new AlgoCurrentPrice();

    public AlgoCurrentPrice()
    {
        super(8266, AttributeGroup.DEFAULT, SelectorFlags.DEFAULT,
            -1, false, "", TagConstants.DEFAULT);
    }

    @Override
    public boolean isApplicable(final ClientOrder co, 
        final Attributes p_attribs, final ValueContext vc)
    {
        return false;
    }

    /**
     * An empty body replaces the base reaction to price changes, so a new price leaves the order
     * and index order type untouched here.
     */
    @Override
    protected void onPriceUpdate(final double p_newPrice, 
        final ClientOrder p_cltORd, final IndexOrderType p_IndxOT)
        throws TraderException
    {
        // ignore
    }
}
