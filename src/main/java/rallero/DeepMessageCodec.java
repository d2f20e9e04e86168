/*
 * Two static helpers that work on a raw message array.
 */
package rallero;

import java.util.Arrays;

/**
 * Splits a deep book message into its header and its payload of market depth entries.
 */
public class DeepMessageCodec {

    /** The payload's length in a message of length bytes whose header takes offset bytes. */
    public static int payloadLength(byte[] data, int offset, int length) {
        // Clamps the length to the array and never returns a negative value: data of 10 bytes,
        // offset 4 and length 20 give 6.
        return Math.max(0, Math.min(length, data.length) - offset);
    }

    /** The length bytes of the payload that follows a header of offset bytes. */
    public static byte[] payload(byte[] data, int offset, int length) {
        // copyOfRange pads with zeros when offset + length runs past the array, and throws when
        // offset is beyond the array or length is negative.
        return Arrays.copyOfRange(data, offset, offset + length);
    }
}
