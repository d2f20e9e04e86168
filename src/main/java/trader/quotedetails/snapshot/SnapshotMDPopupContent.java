/*
 * An empty content for the market data snapshot pop-up; it keeps no state.
 */
package trader.quotedetails.snapshot;

import belvalio.AbstractContent;

/** The content of the market data snapshot pop-up. */
public class SnapshotMDPopupContent extends AbstractContent
{
    public SnapshotMDPopupContent()
    {
    }
}
