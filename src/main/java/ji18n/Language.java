/*
 * Process-wide text lookup built on one shared map that putAll fills and every lookup reads.
 * translate, getText, getString and fromTag all return what get returns, and format builds on get.
 * A key loaded later overwrites the earlier text for it.
 */
package ji18n;

import java.text.MessageFormat;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/*
 * The program's texts by key. twslaunch.ji18n.Translations loads them at start; a key without a
 * text shows as the key itself, with underscores as spaces.
 */
public final class Language {
    /**
     * A concurrent map, so lookups on other threads may run while texts are being loaded. It takes
     * no null keys or texts, so putAll throws NullPointerException when given either.
     */
    private static final Map<String, String> TEXTS = new ConcurrentHashMap<>();

    private Language() {
    }

    public static void putAll(Map<String, String> texts) {
        TEXTS.putAll(texts);
    }

    public static String find(String key) {
        return key == null ? null : TEXTS.get(key);
    }

    public static boolean hasKey(String key) {
        return find(key) != null;
    }

    public static String get(String key) {
        String text = find(key);
        if (text != null) {
            return text;
        }
        // A null key gives an empty string. "ORDER_TYPE" with no text gives "ORDER TYPE".
        return key == null ? "" : key.replace('_', ' ');
    }

    public static String translate(String key) {
        return get(key);
    }

    /** The text of a key whose {0}, {1}... placeholders take the given values. */
    public static String translate(String key, String[] values) {
        return format(key, (Object[]) values);
    }

    public static String getText(String key) {
        return get(key);
    }

    public static String getString(String key) {
        return get(key);
    }

    public static String fromTag(String tag) {
        return get(tag);
    }

    public static String format(String key, Object... args) {
        // Apostrophes are doubled first so MessageFormat shows them as text instead of opening a
        // quoted section: "Don't send {0}" with "XYZ" gives "Don't send XYZ".
        return MessageFormat.format(get(key).replace("'", "''"), args);
    }
}
