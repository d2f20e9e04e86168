/*
 * Holds eight previous-close averages and derives, from a new last price, price-versus-average
 * ratios, MACD and PPO with their signals. Nothing is stored, so each call rolls the averages
 * afresh. Any NaN or infinite input gives null, and so does a zero average where one is divided
 * by. Each signal comes from rolling the stored signal with the freshly derived line.
 */
package generictick;

/**
 * Exponential moving averages of a contract's price as of the previous close (the EMA tick). Each
 * indicator first rolls the averages forward with the last price: ema' = ema + 2 / (n + 1) *
 * (last - ema). A missing average gives null.
 */
public class EmaValues {

    /**
     * Values missing from the tick are NaN, which the valid check turns into null results.
     */
    private final double m_ema12;
    private final double m_ema26;
    private final double m_ppoSignal;
    private final double m_macdSignal;
    private final double m_ema20;
    private final double m_ema50;
    private final double m_ema100;
    private final double m_ema200;

    public EmaValues(double ema12, double ema26, double ppoSignal, double macdSignal, double ema20, double ema50, double ema100, double ema200) {
        m_ema12 = ema12;
        m_ema26 = ema26;
        m_ppoSignal = ppoSignal;
        m_macdSignal = macdSignal;
        m_ema20 = ema20;
        m_ema50 = ema50;
        m_ema100 = ema100;
        m_ema200 = ema200;
    }

    /** Parses the tick's text: the eight values in constructor order, separated by ';'. */
    public static EmaValues parse(String text) {
        // String.split drops trailing empty pieces, and a short text leaves the later slots NaN,
        // so "10;11" fills only the 12- and 26-period averages. A piece that is not a number
        // throws NumberFormatException.
        String[] p = text.split(";");
        double[] v = new double[8];
        for (int i = 0; i < v.length; i++)
            v[i] = i < p.length && !p[i].trim().isEmpty() ? Double.parseDouble(p[i].trim()) : Double.NaN;
        return new EmaValues(v[0], v[1], v[2], v[3], v[4], v[5], v[6], v[7]);
    }

    /**
     * The weight is 2 / (n + 1); for 20 periods, roll(100, 20, 110) = 100 + 2/21 * 10 ≈ 100.952.
     */
    static double roll(double ema, int periods, double last) {
        return ema + 2.0 / (periods + 1) * (last - ema);
    }

    private static boolean valid(double... values) {
        for (double v : values)
            if (Double.isNaN(v) || Double.isInfinite(v))
                return false;
        return true;
    }

    /**
     * Compares the last with the rolled average, not the stored one. With ema 100 over 20 periods
     * and a last of 110 it gives (110 - 100.952) / 100.952 ≈ 0.0896.
     */
    private static Double priceVs(double ema, int periods, double last) {
        if (!valid(ema, last) || ema == 0)
            return null;
        double e = roll(ema, periods, last);
        return (last - e) / e;
    }

    public Double priceVsEma20(double last) {
        return priceVs(m_ema20, 20, last);
    }

    public Double priceVsEma50(double last) {
        return priceVs(m_ema50, 50, last);
    }

    public Double priceVsEma100(double last) {
        return priceVs(m_ema100, 100, last);
    }

    public Double priceVsEma200(double last) {
        return priceVs(m_ema200, 200, last);
    }

    /** MACD line: EMA(12) less EMA(26). */
    public Double macd(double last) {
        if (!valid(m_ema12, m_ema26, last))
            return null;
        // Both averages are rolled with the same last before they are subtracted.
        return roll(m_ema12, 12, last) - roll(m_ema26, 26, last);
    }

    /** The MACD line's 9-period signal. */
    public Double macdSignal(double last) {
        Double macd = macd(last);
        // The signal is rolled with the MACD line as its new value. Values from
        // GenericTickType.process carry NaN signals, so this gives null for them.
        return macd == null || !valid(m_macdSignal) ? null : roll(m_macdSignal, 9, macd);
    }

    /** Percentage price oscillator: (EMA(12) - EMA(26)) / EMA(26). */
    public Double ppo(double last) {
        if (!valid(m_ema12, m_ema26, last) || m_ema26 == 0)
            return null;
        double e26 = roll(m_ema26, 26, last);
        return (roll(m_ema12, 12, last) - e26) / e26;
    }

    /** The oscillator's 9-period signal. */
    public Double ppoSignal(double last) {
        Double ppo = ppo(last);
        return ppo == null || !valid(m_ppoSignal) ? null : roll(m_ppoSignal, 9, ppo);
    }

    /**
     * ppo runs twice, once here and once inside ppoSignal; either null makes the histogram null.
     */
    public Double ppoHistogram(double last) {
        Double ppo = ppo(last);
        Double signal = ppoSignal(last);
        return ppo == null || signal == null ? null : ppo - signal;
    }
}
