/*
 * Converts between bytes and lowercase hexadecimal text, two digits per byte.
 */
package jutils.crypt;

public final class Hex {
    private Hex() {
    }

    /** The bytes that the hexadecimal text spells, two digits a byte. */
    public static byte[] decode(String hex) {
        // Text of odd length loses its last digit; "0aff" gives {10, -1}, and a character that is
        // not a hex digit throws NumberFormatException.
        byte[] result = new byte[hex.length() / 2];
        for (int i = 0; i < result.length; i++) {
            result[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return result;
    }

    public static String encode(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // The mask makes the byte -1 print as "ff" instead of a sign-extended value.
            sb.append(String.format("%02x", b & 0xFF));
        }
        return sb.toString();
    }
}
