/*
 * isSupported is true exactly when MarketData.isNullOrEmpty is false, so null data is never
 * supported.
 */
package trader.permticket;

import jclient.MarketData;

/** Which rows the persistent order ticket can trade: those with a resolved contract. */
public final class PermTicketSupport
{
    private PermTicketSupport()
    {
    }

    public static boolean isSupported(MarketData data)
    {
        return !MarketData.isNullOrEmpty(data);
    }
}
