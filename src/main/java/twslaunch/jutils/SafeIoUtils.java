/*
 * Two helpers, one for writing a whole text file and one for setting up XML parser factories.
 */
package twslaunch.jutils;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

public final class SafeIoUtils {
    private SafeIoUtils() {
    }

    /** Writes the text to a file beside the target, then moves it over the target. */
    public static void writeFile(File file, String text, Charset charset) throws IOException {
        // The temporary file is the target's path plus ".tmp", in the same directory; a file
        // already at that path is overwritten.
        File temp = new File(file.getPath() + ".tmp");
        Files.write(temp.toPath(), text.getBytes(charset));
        // REPLACE_EXISTING lets the move replace an older target; if the write throws, the move
        // never runs and the target stays as it was.
        Files.move(temp.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }

    /** Makes the factory's parsers fetch no external entity or DTD. */
    public static void clear(DocumentBuilderFactory factory) {
        factory.setExpandEntityReferences(false);
        String[] features = {"http://xml.org/sax/features/external-general-entities",
                "http://xml.org/sax/features/external-parameter-entities",
                "http://apache.org/xml/features/nonvalidating/load-external-dtd"};
        for (String feature : features) {
            try {
                // Each feature is set on its own, so a factory that rejects one logs a warning and
                // still gets the others switched off.
                factory.setFeature(feature, false);
            } catch (ParserConfigurationException e) {
                LogUtils.warn(e);
            }
        }
    }
}
