/*
 * Builds position lines afresh on each call from the session's position messages, filtered to the
 * table's account, and sums their values to give the account total. The targets map is separate
 * state kept per table; the manager merges into it and reads it back as a read-only view.
 */
package feature.partitions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jalrotor.def.AccountSpec;

import jclient.ClientSession;
import jclient.MarketData;

import jfix.FixMessage;

import jmarketrules.Fraction;

/**
 * The positions of an account (all accounts for the default spec) as the session holds them, each
 * with its value at the last price (the average price while there is none), and the model's
 * target positions by symbol.
 */
public class PartitionTable {
    /**
     * Keys of the message fields read below.
     */
    private static final int ACCOUNT = 1;
    private static final int CONID = 6008;
    private static final int SYMBOL = 55;
    private static final int POSITION = 53;
    private static final int AVG_PRICE = 6;

    /** One position of the table. */
    public static class Line {
        public final String account;
        public final String symbol;
        public final double position;
        public final double value;

        Line(String account, String symbol, double position, double value) {
            this.account = account;
            this.symbol = symbol;
            this.position = position;
            this.value = value;
        }

        @Override
        public String toString() {
            // Prints e.g. "XYZ 100.0 = 5,000.00", with the value grouped and given to two
            // decimals.
            return symbol + " " + position + " = " + String.format("%,.2f", value);
        }
    }

    private final AccountSpec m_account;
    private final Map<String, Fraction> m_targets = new LinkedHashMap<>();

    public PartitionTable(AccountSpec account) {
        m_account = account;
    }

    public AccountSpec account() {
        return m_account;
    }

    public List<Line> lines() {
        ClientSession session = ClientSession.getInstance();
        List<Line> lines = new ArrayList<>();
        for (FixMessage message : session.getPositionMessages()) {
            String account = message.getString(ACCOUNT, "");
            // An empty spec matches every message, so the table then covers all accounts.
            if (AccountSpec.isEmpty(m_account) || account.equals(m_account.account())) {
                double position = message.getDouble(POSITION, 0);
                MarketData data = session.getMarketData(message.getInt(CONID, 0));
                // The last price is used when market data exists and has one; otherwise the
                // message's average price is used, or 0 when it has none.
                double price = MarketData.isEmpty(data) || Double.isNaN(data.record().getLast())
                        ? message.getDouble(AVG_PRICE, 0) : data.record().getLast();
                // Example: a position of 100 at a price of 50 with multiplier 1 has a value of
                // 5000; a negative position gives a negative value.
                lines.add(new Line(account, message.getString(SYMBOL, ""), position, position * price * data.multiplier()));
            }
        }
        // A new list is made on each call, so callers may change it without touching the table.
        return lines;
    }

    /**
     * Recomputed from the session on every call; with no lines the total is 0.
     */
    public double totalValue() {
        double total = 0;
        for (Line line : lines()) {
            total += line.value;
        }
        return total;
    }

    public Map<String, Fraction> targets() {
        return Collections.unmodifiableMap(m_targets);
    }

    void setTargets(Map<String, Fraction> targets) {
        // Merges the new targets in, so symbols missing from the new map keep their old targets.
        m_targets.putAll(targets);
    }
}
