package com.ib.odm.ia;

import com.ib.jolt.ref.contract.ContractID;
import com.ib.jolt.ref.time.Expiry;
import com.ib.jolt.util.DontObfuscate;
import com.ib.jolt.util.Sets$Adapter;
import com.ib.jolt.util.Strings;

import java.util.Arrays;
import java.util.Collection;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

/**
 * An immutable histvol command, with its wire text fixed when it is built.
 */
@DontObfuscate
public final class HistVolCurve$Request {

    /**
     * Shared by every request in the process, so ids run 1, 2, 3 and so on, and never repeat
     * within one run.
     */
    private static final AtomicLong requestCounter = new AtomicLong();

    static final String KEY_VALUE_SEPARATOR = "=";
    static final String VALUE_LIST_SEPARATOR = ",";
    static final String CMD_ARG_SEPARATOR = "^";

    private final String requestId;
    private final String conid;
    private final Collection<String> dates;
    private final Collection<String> expiries;
    private final HistVolCurve$Source source;
    private final String requestMessage;

    public static HistVolCurve$Request$Builder newBuilder(ContractID contractId) {
        return new HistVolCurve$Request$Builder(contractId);
    }

    HistVolCurve$Request(
            ContractID conid,
            Set<Expiry> dates,
            Set<Expiry> expiries,
            HistVolCurve$Source source) {
        this.requestId = String.valueOf(requestCounter.incrementAndGet());
        this.conid = String.valueOf(conid);
        this.dates = new Sets$Adapter<>(dates, Expiry::toYYYYMMDD);
        this.expiries = new Sets$Adapter<>(expiries, Expiry::toYYYYMMDD);
        this.source = source == null ? HistVolCurve$Source.UNDEFINED : source;
        // Must come last, because the message reads every field set above.
        this.requestMessage = getRequestMsg();
    }

    public String getRequestId() {
        return requestId;
    }

    @Override
    public String toString() {
        return requestMessage;
    }

    /**
     * Builds text of the form cmd=histvol^requestId=7^conid=C^src=M^date=d1,d2^expiry=e1; with "^"
     * between pairs, "," between list values and ";" at the end. The src pair is passed as null
     * when the source is UNDEFINED.
     */
    private String getRequestMsg() {
        StringBuilder msg = new StringBuilder();
        msg.append(Strings.join(CMD_ARG_SEPARATOR, Arrays.asList(
                keyValuePair("cmd", "histvol"),
                keyValuePair("requestId", requestId),
                keyValuePair("conid", conid),
                source == HistVolCurve$Source.UNDEFINED ? null : keyValuePair("src", HistVolCurve$Source.codeOf(source)),
                keyValuePair("date", dates),
                keyValuePair("expiry", expiries))));
        msg.append(";");
        return msg.toString();
    }

    private static String keyValuePair(String key, String value) {
        return Strings.keyValuePair(key, KEY_VALUE_SEPARATOR, value);
    }

    private static String keyValuePair(String key, Collection<String> values) {
        return keyValuePair(key, Strings.join(VALUE_LIST_SEPARATOR, values));
    }
}
