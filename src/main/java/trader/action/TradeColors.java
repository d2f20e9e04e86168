/*
 * Fixed colours for trade controls: a white foreground, a blue for buy and a red for sell. The
 * class cannot be instantiated.
 */
package trader.action;

import java.awt.Color;

public final class TradeColors
{
    public static final Color FOREGROUND = Color.WHITE;
    public static final Color BUY = new Color(0, 102, 204);
    public static final Color SELL = new Color(204, 0, 0);

    private TradeColors()
    {
    }
}
