/*
 * Reads a stream to its end into one array; the stream is left open.
 */
package twslaunch.jutils;

import java.io.IOException;
import java.io.InputStream;

public final class StreamUtils {
    private StreamUtils() {
    }

    public static byte[] readAll(InputStream in) throws IOException {
        return in.readAllBytes();
    }
}
