/*
 * Enum pairing each member type with a fixed code string. DEFAULT's code is empty and the others
 * have one letter.
 */
package feature.oats.enums;

/** The OATS member type of the firm that routes an order. */
public enum MemberType {
    DEFAULT(""), MEMBER("M"), NON_MEMBER("N"), ECN("E");

    private final String m_code;

    MemberType(String code) {
        m_code = code;
    }

    /** The value that the order message carries; empty for DEFAULT. */
    public String code() {
        return m_code;
    }
}
