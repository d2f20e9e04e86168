/*
 * Order sides with their codes; fromCode gives BUY for '1', SELL for '2' and NONE for any other
 * char.
 */
package jfix;

/**
 * The side of an order.
 */
public enum Side {
    NONE(' '), BUY('1'), SELL('2');

    private final char m_code;

    Side(char code) {
        m_code = code;
    }

    public char code() {
        return m_code;
    }

    public static Side fromCode(char code) {
        for (Side s : values())
            if (s.m_code == code)
                return s;
        return NONE;
    }
}
