/*
 * Loads the bundled language.properties resource from the classpath and hands its texts to
 * Language as a string map. A missing resource leaves Language untouched, and a read error is
 * logged as a warning rather than thrown.
 */
package twslaunch.ji18n;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import ji18n.Language;

import org.apache.logging.log4j.LogManager;

public final class Translations {
    static final String RESOURCE = "/ji18n/language.properties";

    private Translations() {
    }

    public static void load() {
        // try-with-resources closes the stream on every path, including the early return.
        try (InputStream in = Translations.class.getResourceAsStream(RESOURCE)) {
            if (in == null) {
                return;
            }
            Properties props = new Properties();
            // The UTF-8 reader is needed because Properties.load on a raw stream reads ISO-8859-1.
            props.load(new InputStreamReader(in, StandardCharsets.UTF_8));
            // Copied into a String map because Properties holds Object keys and values.
            Map<String, String> texts = new HashMap<>();
            for (String key : props.stringPropertyNames()) {
                texts.put(key, props.getProperty(key));
            }
            Language.putAll(texts);
        } catch (IOException e) {
            LogManager.getLogger(Translations.class).warn("Translations not loaded", e);
        }
    }
}
