/*
 * Builds request strings for curve data and holds the replies. A Request.Builder collects a
 * contract, as-of dates, expiries and an optional Source, and build() checks them before creating
 * a Request. The Request constructor takes a process-wide sequential id and renders a
 * caret-separated "histvol" command that ends in ';'. A Response is either a rejection that
 * carries the request id, or a success made by HistVolCurveParser from the reply text, holding
 * IVFitCurve objects indexed by Key. Source converts between the enum and the one-letter code used
 * both in the command and in a Key's exchange field.
 */
package com.ib.odm.ia;

import com.ib.jolt.ref.IVFitCurve;
import com.ib.jolt.ref.contract.ContractID;
import com.ib.jolt.ref.time.Expiry;
import com.ib.jolt.util.DontObfuscate;
import com.ib.jolt.util.Maps;
import com.ib.jolt.util.Sets;
import com.ib.jolt.util.Strings;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicLong;

@DontObfuscate
public class HistVolCurve {
	 public static void setSessionState(String[] pSessionState) {
		sessionState = pSessionState;
	}
	public static String[] getSessionState() {
		return sessionState;
	}
	static {
	    	if (getSessionState() != null)
	    		setSessionState(new String[1]);
	}
	private static String[] sessionState;

    @DontObfuscate
    public static final class Key implements Comparable<Key> {

        /**
         * Sort order is conid, product id, multiplier, exchange, currency, expiry, then date. The
         * four string fields are never null after construction, but date and expiry are stored as
         * given, so they must be non-null before keys are compared or sorted.
         */
        private static final Comparator<Key> ORDERING = Comparator
                .comparing(Key::getConid)
                .thenComparing(Key::getProductId)
                .thenComparing(Key::getMultiplier)
                .thenComparing(Key::getExchange)
                .thenComparing(Key::getCurrency)
                .thenComparing(Key::getExpiry)
                .thenComparing(Key::getDate);

        private final ContractID conid;
        private final String currency;
        private final String date;
        private final String exchange;
        private final String expiry;
        private final String multiplier;
        private final String productId;
        /**
         * This is derived from exchange, so equals and hashCode can leave it out and still agree
         * with each other.
         */
        private final Source source;

        public ContractID getConid() {
            return conid;
        }

        @Deprecated
        public String getCurrency() {
            return currency;
        }

        public String getDate() {
            return date;
        }

        @Deprecated
        public String getExchange() {
            return exchange;
        }

        public String getExpiry() {
            return expiry;
        }

        @Deprecated
        public String getMultiplier() {
            return multiplier;
        }

        @Deprecated
        public String getProductId() {
            return productId;
        }

        /**
         * Returns the same value as the deprecated getProductId.
         */
        public String getCurveCode() { return productId; }

        public Source getSource() {
            return source;
        }

        /**
         * Only code in this package creates keys. Null currency, exchange, product id and
         * multiplier are normalised through Strings.notNull, while date and expiry are kept as
         * passed.
         */
        Key(
                ContractID conid,
                String date,
                String expiry,
                String currency,
                String exchange,
                String productId,
                String multiplier) {
            this.conid = conid;
            this.currency = Strings.notNull(currency);
            this.date = date;
            this.exchange = Strings.notNull(exchange);
            this.expiry = expiry;
            this.multiplier = Strings.notNull(multiplier);
            this.productId = Strings.notNull(productId);
            // This uses the raw exchange argument, not the normalised field. An exchange of "M"
            // gives MARGIN, "V" gives VOLTICKER, and null or any other value gives UNDEFINED.
            this.source = Source.valueOfCode(exchange);
        }

        @Override
        public boolean equals(Object o) {
            // Compares the same seven fields that hashCode hashes, so keys work correctly as
            // HashMap keys in Response.curves.
            return this == o || o != null && getClass() == o.getClass() &&
                    Objects.equals(getConid(), ((Key) o).getConid()) &&
                    Objects.equals(getCurrency(), ((Key) o).getCurrency()) &&
                    Objects.equals(getDate(), ((Key) o).getDate()) &&
                    Objects.equals(getExchange(), ((Key) o).getExchange()) &&
                    Objects.equals(getExpiry(), ((Key) o).getExpiry()) &&
                    Objects.equals(getMultiplier(), ((Key) o).getMultiplier()) &&
                    Objects.equals(getProductId(), ((Key) o).getProductId());
        }

        @Override
        public int hashCode() {
            return Objects.hash(
                    getConid(),
                    getCurrency(),
                    getDate(),
                    getExchange(),
                    getExpiry(),
                    getMultiplier(),
                    getProductId());
        }

        @Override
        public String toString() {
            return conid + " " + date + " " + expiry + " " + currency + " " + exchange +
                    " " + productId + " " + multiplier;
        }

        @Override
        public int compareTo(Key o) {
            return ORDERING.compare(this, o);
        }
    }

    @DontObfuscate
    public static final class Request {

        /**
         * Shared by every Request in the process, so ids are unique and increasing only within one
         * run.
         */
        private static final AtomicLong requestCounter = new AtomicLong();

        static final String KEY_VALUE_SEPARATOR = "=";
        static final String VALUE_LIST_SEPARATOR = ",";
        static final String CMD_ARG_SEPARATOR = "^";

        private final String requestId;
        private final String conid;
        private final Collection<String> dates;
        private final Collection<String> expiries;
        private final Source source;
        private final String requestMessage;

        public static Request.Builder newBuilder(ContractID contractId) {
            return new Request.Builder(contractId);
        }

        Request(
                ContractID conid,
                Set<Expiry> dates,
                Set<Expiry> expiries,
                Source source) {
            // Every construction takes a new id, including the throwaway Request built by
            // Builder.toString.
            this.requestId = String.valueOf(requestCounter.incrementAndGet());
            this.conid = String.valueOf(conid);
            // Each Expiry is rendered through toYYYYMMDD. The builder's TreeSets put the dates in
            // the Expiry natural order before they reach this point.
            this.dates = new Sets.Adapter<>(dates, Expiry::toYYYYMMDD);
            this.expiries = new Sets.Adapter<>(expiries, Expiry::toYYYYMMDD);
            // Callers may pass a null source, so null is mapped to UNDEFINED. That keeps the
            // UNDEFINED test in getRequestMsg complete.
            this.source = source == null ? Source.UNDEFINED : source;
            // This is computed last because it reads requestId, conid, source, dates and expiries,
            // which must all be assigned first.
            this.requestMessage = getRequestMsg();
        }

        public String getRequestId() {
            return requestId;
        }

        @Override
        public String toString() {
            return requestMessage;
        }

        private String getRequestMsg() {
            StringBuilder msg = new StringBuilder();
            // The fields are joined with '^' in a fixed order: cmd, requestId, conid, optional
            // src, date, expiry. For id 7, source MARGIN and two dates, the date field lists both
            // dates separated by ','. The src position receives null when the source is UNDEFINED.
            // An empty expiry set still produces an expiry pair, with an empty list.
            msg.append(Strings.join(CMD_ARG_SEPARATOR, Arrays.asList(
                    keyValuePair("cmd", "histvol"),
                    keyValuePair("requestId", requestId),
                    keyValuePair("conid", conid),
                    source == Source.UNDEFINED ? null : keyValuePair("src", Source.codeOf(source)),
                    keyValuePair("date", dates),
                    keyValuePair("expiry", expiries))));
            msg.append(";");
            return msg.toString();
        }

        private static String keyValuePair(String key, String value) {
            return Strings.keyValuePair(key, KEY_VALUE_SEPARATOR, value);
        }

        /**
         * Joins the whole collection with ',' and wraps it as a single key=value pair.
         */
        private static String keyValuePair(String key, Collection<String> values) {
            return keyValuePair(key, Strings.join(VALUE_LIST_SEPARATOR, values));
        }

        @DontObfuscate
        public static final class Builder {

            private final ContractID contractId;
            /**
             * These are TreeSets, so a date or expiry added twice is kept once, and the values
             * come out sorted.
             */
            private final Set<Expiry> asOfDates = new TreeSet<>();
            private final Set<Expiry> expiryDates = new TreeSet<>();
            private Source source = Source.UNDEFINED;

            Builder(ContractID contractId) {
                this.contractId = contractId;
            }

            public Builder asOf(Expiry expiry) {
                // Null, perpetual and spot values are silently ignored rather than rejected, so
                // adding them can leave asOfDates empty and make build() fail.
                if (expiry == null || expiry.isPerpetual() || expiry.isSpot()) {
                    return this;
                }
                asOfDates.add(expiry);
                return this;
            }

            /**
             * Each element goes through the single-value asOf, so the same filtering applies. A
             * null collection is not accepted.
             */
            public Builder asOf(Collection<Expiry> expiries) {
                for (Expiry expiry : expiries) {
                    asOf(expiry);
                }
                return this;
            }

            public Builder expiry(Expiry expiry) {
                if (expiry == null || expiry.isPerpetual() || expiry.isSpot()) {
                    return this;
                }
                expiryDates.add(expiry);
                return this;
            }

            public Builder expiries(Collection<Expiry> expiries) {
                for (Expiry expiry : expiries) {
                    expiry(expiry);
                }
                return this;
            }

            /**
             * Null is allowed here. The Request constructor turns it into UNDEFINED.
             */
            public Builder fromSource(Source source) {
                this.source = source;
                return this;
            }

            /**
             * At least one as-of date and a real contract id are required. Expiries may be empty.
             */
            public Request build() {
                if (contractId == null || contractId == ContractID.INVALID_CONID) {
                    throw new IllegalArgumentException("Invalid contract ID");
                }
                if (asOfDates.isEmpty()) {
                    throw new IllegalArgumentException("Missing dates");
                }
                return buildWithoutCheck();
            }

            private Request buildWithoutCheck() {
                return new Request(contractId, asOfDates, expiryDates, source);
            }

            /**
             * Skips the checks in build(), so an incomplete builder can still be printed, but each
             * call uses up a request id.
             */
            @Override
            public String toString() {
                return buildWithoutCheck().toString();
            }
        }
    }

    @DontObfuscate
    public static final class Response {

        /**
         * Ties the parsed reply to the id of the request that produced it. Parsing is done
         * entirely by HistVolCurveParser.parse2.
         */
        public static Response success(Request request, String message) {
            return HistVolCurveParser.parse2(request.getRequestId(), message);
        }

        /**
         * The result reports isError() only if rejectReason is non-null. A null reason produces a
         * response that looks successful but has no data.
         */
        public static Response rejected(Request request, String rejectReason) {
            return new Response(request.getRequestId(), rejectReason);
        }

        private final String requestId;
        private final String conid;
        private final String date;
        private final String expiry;
        /**
         * This map is package-visible and mutable so code in this package can fill it. Callers
         * outside the package see it only through the read-only getCurves view.
         */
        final Map<Key, IVFitCurve> curves = Maps.newHashMap();
        private final String rejectReason;

        /**
         * This is the success form. rejectReason is null, so isError() returns false.
         */
        Response(
                String requestId,
                String conid,
                String date,
                String expiry) {
            this.requestId = requestId;
            this.conid = conid;
            this.date = date;
            this.expiry = expiry;
            this.rejectReason = null;
        }

        Response(
                String requestId,
                String rejectReason) {
            this.requestId = requestId;
            this.conid = null;
            this.date = null;
            this.expiry = null;
            this.rejectReason = rejectReason;
        }

        public String getRequestId() {
            return requestId;
        }

        public String getConid() {
            return conid;
        }

        public String getDate() {
            return date;
        }

        public String getExpiry() {
            return expiry;
        }

        public Map<Key, IVFitCurve> getCurves() {
            return Collections.unmodifiableMap(curves);
        }

        public boolean isError() {
            return rejectReason != null;
        }

        public String getRejectReason() {
            return rejectReason;
        }

        @Override
        public String toString() {
            // A success prints as id:conid/date/expiry/curveCount, for example
            // "7:123/20240101/20240315/2". A rejection prints as id:reason.
            return new StringBuilder()
                    .append(requestId)
                    .append(":")
                    .append(isError() ? rejectReason : conid + "/" + date + "/" + expiry + "/" + curves.size())
                    .toString();
        }
    }

    @DontObfuscate
    public enum Source {

        /**
         * Its code is null, so codeOf(UNDEFINED) returns null, and valueOfCode(null) finds this
         * constant first.
         */
        UNDEFINED(null),
        MARGIN("M"),
        VOLTICKER("V");

        private final String code_;

        Source(String codeChar) {
            this.code_ = codeChar;
        }

        /**
         * Does a linear search with Objects.equals. A null code or an unknown code falls back to
         * UNDEFINED instead of throwing, unlike the built-in valueOf.
         */
        public static Source valueOfCode(String codeChar) {
            Source ret = UNDEFINED;
            for (Source v: values()) {
                if (Objects.equals(v.code_, codeChar)) {
                    ret = v;
                    break;
                }
            }
            return ret;
        }

        static String codeOf(Source source) {
            return source.code_;
        }
    }
}
