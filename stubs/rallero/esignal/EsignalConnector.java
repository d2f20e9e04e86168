package rallero.esignal;

/**
 * Stand-in for the eSignal data feed's native library (DBC API), which these machines lack: it
 * has no connection to the feed, so every data request fails with {@link #NOT_CONNECTED} and the
 * orders report their error as the real library's failures are reported.
 */
public final class EsignalConnector {

    /** The result code of a request made without a connection to the feed. */
    public static final int NOT_CONNECTED = -2;

    private static final EsignalConnector INSTANCE = new EsignalConnector();

    private EsignalConnector() {
    }

    public static EsignalConnector instance() {
        return INSTANCE;
    }

    public int dbcRequestTicDataEx(int connectionId, String symbol, int start, int end, String options, int requestId, int pm) {
        return NOT_CONNECTED;
    }

    public int dbcRequestBarData(int connectionId, String symbol, int start, int end, short intervalSeconds, String options, int requestId) {
        return NOT_CONNECTED;
    }

    public int dbcRequestHistDataEx(int connectionId, String symbol, int start, int end, short interval, int flags, String options, int requestId) {
        return NOT_CONNECTED;
    }

    /** 0 when the symbol is international: it names its exchange after a '-', e.g. "VOD-LSE". */
    public int dbcIsInternationalSymbol(String symbol) {
        return symbol != null && symbol.indexOf('-') > 0 ? 0 : 1;
    }
}
