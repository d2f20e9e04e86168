package scanner;

import jclient.ClientSession;

/**
 * Market data scope used by the scanner; currentScope only ever yields TOP_DATA or NET_TOP_DATA.
 */
public enum ScannerMarketDataScope
{
    ALL,
    /** Use top data as a market data scope */
    TOP_DATA,
    /** Use net top data as a market data scope */
    NET_TOP_DATA;

    public static ScannerMarketDataScope currentScope()
    {
        // Chosen from the session's market data settings on every call, not cached.
        return ClientSession.instance().settings().marketDataSettings().useNetTopData() ? NET_TOP_DATA : TOP_DATA;
    }
}
