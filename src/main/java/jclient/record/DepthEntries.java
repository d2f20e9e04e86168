/*
 * Parses a whole text into entries at once, rejecting the text at the first bad item, and later
 * replays the entries onto a depth book in text order. Prices are scaled and snapped during
 * parsing, so applyTo passes them on unchanged.
 */
package jclient.record;

import java.util.ArrayList;
import java.util.List;

/**
 * Changes of a book's levels written as text, one a comma: {@code <op><side>/<level>/<size>@<price>},
 * the operation i (insert), u (update) or d (delete), the side b (bid) or a (ask); e.g.
 * {@code ib/1/3@96.84} inserts a bid of 3 at 96.84 as the second level.
 */
public class DepthEntries {
    private static final class Entry {
        final char operation;
        final boolean bid;
        final int level;
        final int size;
        final double price;

        Entry(char operation, boolean bid, int level, int size, double price) {
            this.operation = operation;
            this.bid = bid;
            this.level = level;
            this.size = size;
            this.price = price;
        }
    }

    private final List<Entry> m_entries = new ArrayList<>();

    /** The entries of the text, each price divided by the divisor and rounded to the tick (none when the tick is not positive). */
    public static DepthEntries parse(String text, double divisor, double tick) {
        DepthEntries entries = new DepthEntries();
        for (String item : text.split(",")) {
            String[] head = item.trim().split("@");
            String[] fields = head[0].split("/");
            // Rejects anything other than one '@', three '/' fields and a two-letter op with a
            // known operation and side. Empty text splits into one empty item and fails here too.
            // Bad numbers throw NumberFormatException, which is itself an
            // IllegalArgumentException.
            if (head.length != 2 || fields.length != 3 || fields[0].length() != 2 || "iud".indexOf(fields[0].charAt(0)) < 0
                    || "ba".indexOf(fields[0].charAt(1)) < 0) {
                throw new IllegalArgumentException("Not a book entry: " + item);
            }
            double price = Double.parseDouble(head[1]) / divisor;
            if (tick > 0) {
                // Snaps the price to the nearest tick: 96.87 with a tick of 0.05 is 1937.4 ticks,
                // which rounds to 1937 and gives 96.85.
                price = Math.round(price / tick) * tick;
            }
            entries.m_entries.add(new Entry(fields[0].charAt(0), fields[0].charAt(1) == 'b', Integer.parseInt(fields[1]),
                    Integer.parseInt(fields[2]), price));
        }
        return entries;
    }

    public int size() {
        return m_entries.size();
    }

    public void applyTo(StockMktDepthData depth) {
        for (Entry entry : m_entries) {
            // apply takes the price before the size, the reverse of the text's size@price order.
            depth.apply(entry.operation, entry.bid, entry.level, entry.price, entry.size);
        }
    }
}
