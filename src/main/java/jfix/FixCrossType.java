/*
 * Maps cross type codes sent under TAG to constants; fromCode compares strings exactly and falls
 * back to NONE.
 */
package jfix;

/**
 * The cross type of a cross order (tag 549).
 */
public enum FixCrossType {
    NONE(""), AGENCY("1"), FACILITATION("2"), SOLICITATION("3");

    public static final int TAG = 549;

    private final String m_code;

    FixCrossType(String code) {
        m_code = code;
    }

    public String code() {
        return m_code;
    }

    /**
     * A null or unknown code, such as "4", gives NONE.
     */
    public static FixCrossType fromCode(String code) {
        for (FixCrossType t : values())
            if (t.m_code.equals(code))
                return t;
        return NONE;
    }
}
