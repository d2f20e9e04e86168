/*
 * Maps restatement reason codes to constants and back; fromCode scans values() in declaration
 * order and falls back to NONE when no code matches.
 */
package jfix;

/**
 * Why an execution report restates an order (tag 378).
 */
public enum ExecRestatementReason {
    NONE(-1), GT_CORPORATE_ACTION(0), GT_RENEWAL(1), VERBAL_CHANGE(2), REPRICING(3), BROKER_OPTION(4), PARTIAL_DECLINE(5);

    private final int m_code;

    ExecRestatementReason(int code) {
        m_code = code;
    }

    public int code() {
        return m_code;
    }

    /**
     * An unknown code, such as 9, gives NONE, the same result as -1.
     */
    public static ExecRestatementReason fromCode(int code) {
        for (ExecRestatementReason r : values())
            if (r.m_code == code)
                return r;
        return NONE;
    }
}
