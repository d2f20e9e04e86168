/*
 * Reads ini-style settings into a map from section names to key-value maps and answers lookups
 * from it. load parses a file line by line, the instance getters read the parsed maps with
 * defaults, and the static readString and getValue load the file at the shared static path afresh
 * on every call. The path starts as the bare file name, so it resolves against the working
 * directory until setIniPath changes it.
 */
package twslaunch.belvalio;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/*
 * An ini file of [Section] headers and key=value lines. The settings folder's jts.ini is the one
 * the program reads; LoginSupport points getIniPath() at it.
 */
public class BaseIniFile {
    public static final String INI_NAME = "jts.ini";

    /**
     * Shared by all static lookups.
     */
    private static String s_iniPath = INI_NAME;

    /**
     * Keys before any header go under a section with an empty name.
     */
    private final Map<String, Map<String, String>> m_sections = new HashMap<>();

    public static String getIniPath() {
        return s_iniPath;
    }

    public static void setIniPath(String path) {
        s_iniPath = path;
    }

    public static String readString(String section, String key, String defaultValue) {
        BaseIniFile ini = new BaseIniFile();
        return ini.load(getIniPath()) ? ini.getString(section, key, defaultValue) : defaultValue;
    }

    public static String getValue(String key) {
        BaseIniFile ini = new BaseIniFile();
        if (ini.load(getIniPath())) {
            // Sections are searched in HashMap order, so when a key appears in several sections
            // which value comes back is not fixed; null when the file is missing or lacks the key.
            for (Map<String, String> values : ini.m_sections.values()) {
                if (values.containsKey(key)) {
                    return values.get(key);
                }
            }
        }
        return null;
    }

    /** The keys and values of the settings file, each key as "Section.Key" (just "Key" before any section). */
    public Map<String, String> entries() {
        Map<String, String> entries = new java.util.TreeMap<>();
        // A key Port under [Server] becomes "Server.Port"; the TreeMap sorts the result by the
        // joined key.
        m_sections.forEach((section, values) -> values.forEach((key, value) -> entries.put(section.isEmpty() ? key : section + "." + key, value)));
        return entries;
    }

    public boolean load(String path) {
        File file = new File(path);
        // A missing path returns before the clear, so the instance keeps what it last loaded.
        if (!file.isFile()) {
            return false;
        }
        m_sections.clear();
        try (BufferedReader in = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
            Map<String, String> section = m_sections.computeIfAbsent("", k -> new HashMap<>());
            String line;
            while ((line = in.readLine()) != null) {
                line = line.trim();
                // Comments are recognised only at the start of a line, so in "a=1 ;x" the value is
                // "1 ;x".
                if (line.isEmpty() || line.startsWith(";") || line.startsWith("#")) {
                    continue;
                }
                if (line.startsWith("[") && line.endsWith("]")) {
                    // A repeated header reopens the same map, so its keys merge; "[ Main ]" names
                    // the section "Main".
                    section = m_sections.computeIfAbsent(line.substring(1, line.length() - 1).trim(), k -> new HashMap<>());
                } else {
                    int eq = line.indexOf('=');
                    // eq > 0 skips lines without '=' and lines with an empty key; "host = a=b"
                    // stores host as "a=b", and a later duplicate key overwrites the earlier one.
                    if (eq > 0) {
                        section.put(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
                    }
                }
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public String getString(String section, String key, String defaultValue) {
        Map<String, String> values = m_sections.get(section);
        String value = values == null ? null : values.get(key);
        return value == null ? defaultValue : value;
    }

    public int getInt(String section, String key, int defaultValue) {
        try {
            // A missing key parses the default's own text; a non-numeric value such as "12px"
            // falls back to the default.
            return Integer.parseInt(getString(section, key, String.valueOf(defaultValue)));
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public boolean getBoolean(String section, String key, boolean defaultValue) {
        String value = getString(section, key, null);
        // True for "true" or "yes" in any case and for "1"; any other text, such as "on", is
        // false.
        return value == null ? defaultValue : Boolean.parseBoolean(value) || "1".equals(value) || "yes".equalsIgnoreCase(value);
    }
}
