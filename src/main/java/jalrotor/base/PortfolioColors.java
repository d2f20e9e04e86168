/*
 * Reads the look and feel's table colors on each call, so a switch of look and feel shows at once;
 * it falls back to black on white when a color is missing.
 */
package jalrotor.base;

import java.awt.Color;

import javax.swing.UIManager;

/** The colors of the account window's portfolio table: those of the look and feel's tables. */
public final class PortfolioColors {
    private PortfolioColors() {
    }

    public static Color foreground() {
        Color color = UIManager.getColor("Table.foreground");
        return color != null ? color : Color.BLACK;
    }

    public static Color background() {
        Color color = UIManager.getColor("Table.background");
        return color != null ? color : Color.WHITE;
    }
}
