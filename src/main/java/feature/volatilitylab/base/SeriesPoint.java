/*
 * Holds one x and y pair of doubles, set once in the constructor and never changed.
 */
package feature.volatilitylab.base;

/** One point of a volatility lab series: its x and y. */
public class SeriesPoint {
    private final double x;
    private final double y;

    public SeriesPoint(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }
}
