/*
 * Drives a record with a Swing timer. Each firing moves a price one step up or down at random and
 * writes bid, ask, last, close and sizes, and the timer stops itself after the given number of
 * ticks.
 */
package generictick;

import java.util.Random;

import javax.swing.Timer;

import jclient.MarketData;
import jclient.Record;

/**
 * Emulates ticks on a contract's record: a random walk of the last price, one cent (or one basis
 * point of a larger price) a tick, every quarter second, with the bid and ask one step around it.
 */
public class TickEmulator {
    private static final int INTERVAL_MS = 250;

    private final Random m_random = new Random();

    /**
     * Each call starts its own timer, so two calls on one record interleave their updates.
     */
    public void emulate(MarketData marketData, int ticks) {
        final Record record = marketData.record();
        final double close = record.getClose();
        // The walk starts from the last price if it is a number above zero, else the close, else
        // 100.
        final double start = !Double.isNaN(record.getLast()) && record.getLast() > 0 ? record.getLast()
            : !Double.isNaN(close) && close > 0 ? close : 100.0;
        // The step is one ten-thousandth of the rounded start, at least 0.01. For example, 250.37
        // rounds to 250, giving 0.025, while 50 gives 0.005, which is raised to 0.01.
        final double step = Math.max(0.01, Math.round(start) / 10000.0);
        // These are one-element arrays because the listener lambda can only capture effectively
        // final locals but must change the count and the price.
        final int[] left = { ticks };
        final double[] price = { start };
        Timer timer = new Timer(INTERVAL_MS, null);
        timer.addActionListener(e -> {
            // The check happens before decrementing, so ticks = 3 writes three updates and the
            // fourth firing stops the timer. With 0 or a negative count, the first firing stops
            // it.
            if (left[0]-- <= 0) {
                timer.stop();
                return;
            }
            // The price never falls below one step, so the bid (price minus step) never goes below
            // zero.
            price[0] = Math.max(step, price[0] + (m_random.nextBoolean() ? step : -step));
            record.update(price[0] - step, price[0] + step, price[0], close,
                100 * (1 + m_random.nextInt(10)), 100 * (1 + m_random.nextInt(10)));
        });
        timer.start();
    }
}
