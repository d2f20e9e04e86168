/*
 * Wraps the caller's byte array as given, without copying it.
 */
package jccp;

/** The first length bytes of a market data message, read from its start. */
public class MessageBuffer {

    private final byte[] m_data;
    private final int m_length;

    public MessageBuffer(byte[] data, int length) {
        m_data = data;
        // Clamps the length to the array's size, so a length of 100 over a 64-byte array becomes
        // 64.
        m_length = Math.min(length, data.length);
    }

    public byte[] data() {
        return m_data;
    }

    public int length() {
        return m_length;
    }
}
