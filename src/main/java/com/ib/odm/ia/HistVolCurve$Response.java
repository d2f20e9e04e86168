package com.ib.odm.ia;

import com.ib.jolt.ref.IVFitCurve;
import com.ib.jolt.util.DontObfuscate;
import com.ib.jolt.util.Maps;

import java.util.Collections;
import java.util.Map;

/**
 * Result of one histvol request, matched to it by requestId. It is either a rejection with a
 * reason, or a success carrying conid, date, expiry and curves.
 */
@DontObfuscate
public final class HistVolCurve$Response {

    /**
     * The message text is parsed into the response, and that parsing decides what the response
     * holds.
     */
    public static HistVolCurve$Response success(HistVolCurve$Request request, String message) {
        return HistVolCurveParser.parse2(request.getRequestId(), message);
    }

    /**
     * A null reason would give a response that isError reports as not an error.
     */
    public static HistVolCurve$Response rejected(HistVolCurve$Request request, String rejectReason) {
        return new HistVolCurve$Response(request.getRequestId(), rejectReason);
    }

    private final String requestId;
    private final String conid;
    private final String date;
    private final String expiry;
    /**
     * Starts empty, and nothing in this class adds to it.
     */
    private final Map<HistVolCurve$Key, IVFitCurve> curves = Maps.newHashMap();
    private final String rejectReason;

    private HistVolCurve$Response(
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

    private HistVolCurve$Response(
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

    /**
     * Read-only view, so callers cannot change the curves.
     */
    public Map<HistVolCurve$Key, IVFitCurve> getCurves() {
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
        // Prints "id:reason" on rejection, otherwise "id:conid/date/expiry/curveCount".
        return new StringBuilder()
                .append(requestId)
                .append(":")
                .append(isError() ? rejectReason : conid + "/" + date + "/" + expiry + "/" + curves.size())
                .toString();
    }
}
