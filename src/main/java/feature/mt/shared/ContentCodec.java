/*
 * Encodes and decodes news content as UTF-8, so for ordinary text fromBytes(toBytes(s)) returns s;
 * null maps to an empty array one way and to an empty string the other.
 */
package feature.mt.shared;

import java.nio.charset.StandardCharsets;

/**
 * Turns news content to the bytes it is sent as, and back.
 */
public final class ContentCodec {

    private ContentCodec() {
    }

    public static byte[] toBytes(String content) {
        return content == null ? new byte[0] : content.getBytes(StandardCharsets.UTF_8);
    }

    public static String fromBytes(byte[] bytes) {
        return bytes == null ? "" : new String(bytes, StandardCharsets.UTF_8);
    }
}
