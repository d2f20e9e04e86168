/*
 * Finds the first record whose trimmed key matches and reads its optional tax ratio. It then
 * builds the schedule through the factory with that ratio and feeds each payment to the adder in
 * text order. Any runtime failure while reading that record comes back as a ParseException that
 * names the record and keeps the cause. This includes failures thrown by the factory or the adder.
 */
package com.ib.jolt.ref.time;

import java.text.ParseException;
import java.util.Optional;
import java.util.function.Function;

/**
 * Reads one schedule out of a text of schedules, "key:field,field,...;key:..." where the fields are
 * an optional "taxAdjRatio=r" and then payments "amount[&payDate]@expiry" (dates yyyyMMdd).
 */
public final class ScheduleParser {
    private static final String TAX_RATIO = "taxAdjRatio=";

    /** Receives each payment of the schedule. */
    public interface PaymentAdder<S> {
        void add(S schedule, Expiry expiry, double amount, Expiry payDate);
    }

    private ScheduleParser() {
    }

    /** The schedule under the key, or empty when the text holds none. */
    public static <S> Optional<S> parse(String text, String key, Function<Double, S> factory, PaymentAdder<S> adder) throws ParseException {
        if (text == null) {
            return Optional.empty();
        }
        for (String record : text.split(";")) {
            int colon = record.indexOf(':');
            // Records without a colon are skipped rather than rejected, and only the first
            // matching record is ever read.
            if (colon < 0 || !record.substring(0, colon).trim().equals(key)) {
                continue;
            }
            String[] fields = record.substring(colon + 1).split(",");
            int index = 0;
            double taxRatio = 1.0;
            try {
                // The ratio is recognised only in the first field and stays 1.0 when that field is
                // a payment.
                if (fields.length > 0 && fields[0].trim().startsWith(TAX_RATIO)) {
                    taxRatio = Double.parseDouble(fields[0].trim().substring(TAX_RATIO.length()));
                    index++;
                }
                S schedule = factory.apply(taxRatio);
                for (int i = index; i < fields.length; i++) {
                    String field = fields[i].trim();
                    // Empty fields, such as one left by a trailing comma, are skipped.
                    if (field.isEmpty()) {
                        continue;
                    }
                    String[] amountAndExpiry = field.split("@");
                    String[] amountAndPayDate = amountAndExpiry[0].split("&");
                    // For "1.5&P@E" the amount is 1.5, P is the pay date and E is the expiry;
                    // without "&" the pay date is null.
                    Expiry payDate = amountAndPayDate.length > 1 ? new Expiry(amountAndPayDate[1]) : null;
                    // A field without "@" throws ArrayIndexOutOfBoundsException on
                    // amountAndExpiry[1], which the catch turns into a ParseException.
                    adder.add(schedule, new Expiry(amountAndExpiry[1]), Double.parseDouble(amountAndPayDate[0]), payDate);
                }
                return Optional.of(schedule);
            } catch (RuntimeException e) {
                ParseException pe = new ParseException("bad schedule [" + record + "]: " + e.getMessage(), 0);
                pe.initCause(e);
                throw pe;
            }
        }
        return Optional.empty();
    }
}
