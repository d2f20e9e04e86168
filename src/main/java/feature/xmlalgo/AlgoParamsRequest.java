/*
 * Carries the four fields of an algo parameters request and writes them into a FIX message of type
 * "AP" through toFixMessage. The fields are final, so a request never changes once built.
 */
package feature.xmlalgo;

import jfix.FixMessage;
import jfix.FixTags;
import jfix.PositionType;

/**
 * Asks the server for the parameters of an algo on an exchange, for one security type. A request
 * id of -1 and an empty algo name ask for every algo of the exchange.
 */
public class AlgoParamsRequest {
    /**
     * Written under FixTags.MSG_TYPE in every message that toFixMessage builds.
     */
    public static final String MSG_TYPE = "AP";
    /**
     * These tag numbers are the keys that toFixMessage puts each field under, one field per tag.
     */
    private static final int REQUEST_ID = 262;
    private static final int SECURITY_TYPE = 167;
    private static final int EXCHANGE = 207;
    private static final int ALGO_NAME = 6434;

    private final int m_requestId;
    private final String m_algoName;
    private final PositionType m_positionType;
    private final String m_exchange;

    public AlgoParamsRequest(int requestId, String algoName, PositionType positionType, String exchange) {
        m_requestId = requestId;
        m_algoName = algoName;
        m_positionType = positionType;
        m_exchange = exchange;
    }

    public int getRequestId() {
        return m_requestId;
    }

    public String getAlgoName() {
        return m_algoName;
    }

    public PositionType getPositionType() {
        return m_positionType;
    }

    public String getExchange() {
        return m_exchange;
    }

    /**
     * Builds a new message on each call, so changing one result leaves the request and any later
     * result untouched. The position type object itself is put as the security type value.
     */
    public FixMessage toFixMessage() {
        FixMessage message = new FixMessage();
        message.put(FixTags.MSG_TYPE, MSG_TYPE);
        message.put(REQUEST_ID, m_requestId);
        message.put(SECURITY_TYPE, m_positionType);
        message.put(EXCHANGE, m_exchange);
        message.put(ALGO_NAME, m_algoName);
        return message;
    }
}
