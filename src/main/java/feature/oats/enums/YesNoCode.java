/*
 * Enum of three constants, each with a fixed code string returned by code(). DEFAULT's code is
 * empty.
 */
package feature.oats.enums;

/** A yes or no flag of an OATS order; DEFAULT leaves it unset. */
public enum YesNoCode {
    DEFAULT(""), YES("Y"), NO("N");

    private final String m_code;

    YesNoCode(String code) {
        m_code = code;
    }

    /** The value that the order message carries; empty for DEFAULT. */
    public String code() {
        return m_code;
    }
}
