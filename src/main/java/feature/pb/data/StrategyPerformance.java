/*
 * Turns the session's positions into one performance state. load sums the quantities per contract
 * and requests daily bars for each contract. Once every request has answered, it hands the bars to
 * compute, which values the combined holding on each shared day and derives the figures and the
 * per-position rows. Contracts without bars become warnings instead of rows.
 */
package feature.pb.data;

import hmdscore.DataManager;
import hmdscore.data.BarItem;
import hmdscore.data.BarSeries;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.function.Consumer;

import ji18n.Language;

import jclient.ClientSession;
import jclient.MarketData;

import jfix.FixMessage;
import jfix.FixTags;

/**
 * The performance of the session's positions taken as one strategy: their value on each day of the
 * server's daily bars (35=HR), from the first day on which each of them has a close.
 */
public class StrategyPerformance {
    /**
     * The FIX tag read for each position's quantity; a missing value counts as 0.
     */
    static final int QUANTITY = 53;

    /** Asks the server for the bars of each position's contract; the target gets the state once all have come. */
    public static void load(ClientSession session, String title, Consumer<PerformanceState> target) {
        Map<MarketData, Double> positions = new LinkedHashMap<>();
        for (FixMessage position : session.getPositionMessages()) {
            // Keyed by contract in first-seen order. merge with Double::sum adds up several
            // messages on one contract, so 100 and -40 become 60.
            positions.merge(session.findContract(position.getString(FixTags.SYMBOL, "")), position.getDouble(QUANTITY, 0), Double::sum);
        }
        Map<MarketData, BarSeries> bars = Collections.synchronizedMap(new LinkedHashMap<>());
        // Without positions or a connection no request is made, and the target is called at once
        // on this thread; every position then gets a no-history warning.
        if (positions.isEmpty() || session.getConnection() == null) {
            target.accept(compute(title, positions, bars));
            return;
        }
        for (MarketData contract : positions.keySet()) {
            DataManager manager = new DataManager(session.getConnection());
            manager.addListener(() -> {
                manager.destroy();
                bars.put(contract, manager.barSeries());
                // The target fires only after every contract has stored a series, so a request
                // that never answers leaves it uncalled.
                if (bars.size() == positions.size()) {
                    target.accept(compute(title, positions, bars));
                }
            });
            manager.request(contract);
        }
    }

    /** Return, profit, values, drawdown and volatility of the positions' daily value, then each position's weight at the last close. */
    static PerformanceState compute(String title, Map<MarketData, Double> positions, Map<MarketData, BarSeries> bars) {
        Map<MarketData, TreeMap<Long, Double>> closes = new LinkedHashMap<>();
        Map<String, String> warnings = new LinkedHashMap<>();
        TreeSet<Long> days = new TreeSet<>();
        long start = Long.MIN_VALUE;
        for (MarketData contract : positions.keySet()) {
            TreeMap<Long, Double> series = new TreeMap<>();
            BarSeries barSeries = bars.get(contract);
            for (BarItem bar : barSeries == null ? Collections.<BarItem>emptyList() : barSeries.items()) {
                series.put(bar.getTime(), bar.getClose());
            }
            if (series.isEmpty()) {
                warnings.put(contract.getSymbol(), Language.get("No_price_history"));
            } else {
                closes.put(contract, series);
                days.addAll(series.keySet());
                // start ends as the latest first day among the contracts, so every contract has a
                // close from there on; first days 3, 1 and 5 start the range at 5.
                start = Math.max(start, series.firstKey());
            }
        }
        List<Long> dates = new ArrayList<>(days.tailSet(start));
        // Empty when no contract has any bar; the state then holds only warnings and the current
        // date.
        if (dates.isEmpty()) {
            return new PerformanceState(title, Collections.emptyMap(), warnings, new Date());
        }
        double[] values = new double[dates.size()];
        for (int i = 0; i < values.length; i++) {
            for (Map.Entry<MarketData, TreeMap<Long, Double>> close : closes.entrySet()) {
                // floorEntry takes each contract's last close on or before the day, filling days
                // without a bar. It is never null, because no day precedes start. For example, 10
                // at 50 plus 5 at 20 gives 600.
                values[i] += positions.get(close.getKey()) * close.getValue().floorEntry(dates.get(i)).getValue();
            }
        }
        double first = values[0];
        double last = values[values.length - 1];
        double peak = first;
        double drawdown = 0;
        double sum = 0;
        double sumOfSquares = 0;
        for (int i = 1; i < values.length; i++) {
            double change = values[i] / values[i - 1] - 1;
            sum += change;
            sumOfSquares += change * change;
            peak = Math.max(peak, values[i]);
            // Deepest fall from the running peak: values 100, 110, 99 give 1 - 99/110 = 0.10.
            drawdown = Math.max(drawdown, 1 - values[i] / peak);
        }
        int changes = values.length - 1;
        // Population standard deviation of the daily changes, 0 for a single day; max(0, ...)
        // stops rounding from making the variance negative. Changes 0.10 and -0.10 give variance
        // 0.01, shown as 10.00%.
        double volatility = changes == 0 ? 0 : Math.sqrt(Math.max(0, sumOfSquares / changes - (sum / changes) * (sum / changes)));
        java.text.SimpleDateFormat day = new java.text.SimpleDateFormat("yyyy-MM-dd");
        // UTC keeps the period the same in every local time zone.
        day.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
        Map<String, String> details = new LinkedHashMap<>();
        details.put(Language.get("Return"), percent(last / first - 1));
        details.put(Language.get("Profit_and_Loss"), String.format("%,.2f", last - first));
        details.put(Language.get("Value"), String.format("%,.2f", last));
        details.put(Language.get("Start_Value"), String.format("%,.2f", first));
        details.put(Language.get("Max_Drawdown"), percent(drawdown));
        details.put(Language.get("Daily_Volatility"), percent(volatility));
        details.put(Language.get("Period"), day.format(new Date(dates.get(0))) + " - " + day.format(new Date(dates.get(changes))));
        for (Map.Entry<MarketData, TreeMap<Long, Double>> close : closes.entrySet()) {
            // Each position's value at its last close as a share of the last day's total; 500 of
            // 600 shows 83.33%.
            double value = positions.get(close.getKey()) * close.getValue().lastEntry().getValue();
            details.put(close.getKey().getSymbol(), String.format("%,.0f @ %,.2f (%s)", positions.get(close.getKey()),
                    close.getValue().lastEntry().getValue(), percent(value / last)));
        }
        return new PerformanceState(title, details, warnings, new Date(dates.get(changes)));
    }

    private static String percent(double fraction) {
        // 0.1234 gives 12.34%.
        return String.format("%.2f%%", fraction * 100);
    }
}
