/*
 * Enum pairing each receipt method with a fixed code string. DEFAULT's code is empty and the
 * others have one letter.
 */
package feature.oats.enums;

/** How an order reached the firm. */
public enum ReceivedMethod {
    DEFAULT(""), ELECTRONIC("E"), PHONE("P"), FAX("F"), IN_PERSON("I"), OTHER("O");

    private final String m_code;

    ReceivedMethod(String code) {
        m_code = code;
    }

    /** The value that the order message carries; empty for DEFAULT. */
    public String code() {
        return m_code;
    }
}
