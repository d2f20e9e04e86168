/*
 * Process-wide tool id in a volatile static, so a value set on one thread is seen by others; it
 * reads 0 before any set.
 */
package norrivio.attribs;

/**
 * The id of the trading tool (window kind) an order is sent from, as orders carry it.
 */
public final class TradingToolId {

    private static volatile int s_current;

    private TradingToolId() {
    }

    public static int current() {
        return s_current;
    }

    public static void setCurrent(int toolId) {
        s_current = toolId;
    }
}
