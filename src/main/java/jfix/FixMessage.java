/*
 * Keeps a message as an ordered list of FixTagValue fields. The constructors parse text into that
 * list, the getters read the first or every occurrence of a tag, put and add edit the list, and
 * toString writes it back as tag=value fields, each ended by SOH. Parsing and toString form a
 * round trip, which is how OmsMessage copies a message. The typed getters fall back to a default
 * instead of throwing on a missing or malformed value.
 */
package jfix;

import java.util.ArrayList;
import java.util.List;

import jutils.ArString;

/**
 * A FIX-style message: an ordered list of tag=value fields.
 * <p>
 * Wire format (client and trading server, see stubs/): a message is its fields written as
 * {@code tag=value}, each field followed by the separator SOH ({@link FixTags#SEPARATOR},
 * character 0x01), for example {@code 35=A<SOH>6824=x<SOH>}. Tag 35 holds the message type.
 * On a socket each message is sent as those bytes (UTF-8) followed by one newline ('\n'), so a
 * reader frames messages line by line; a value never holds SOH or a newline. {@link #toString()}
 * gives the text of one message without the newline and {@link #FixMessage(String)} parses it
 * back ('|' is accepted in place of SOH for hand-written messages).
 */
public class FixMessage {

    private final int m_id;
    /**
     * Insertion order is wire order, and one tag may occur several times for repeated fields.
     */
    private final List<FixTagValue> m_fields = new ArrayList<>();

    public FixMessage() {
        this(0, "");
    }

    public FixMessage(String text) {
        this(0, text);
    }

    public FixMessage(long id, String text) {
        // The long id is narrowed to int by the cast.
        m_id = (int) id;
        parse(text);
    }

    public FixMessage(int id, String text) {
        m_id = id;
        parse(text);
    }

    private void parse(String text) {
        if (text == null)
            return;
        int start = 0;
        int len = text.length();
        // Decided once for the whole text: if any SOH occurs anywhere, only SOH splits fields.
        boolean soh = text.indexOf(FixTags.SOH) >= 0;
        // For example "35=A|55=X" without SOH yields (35,"A") and (55,"X"); a trailing separator
        // just moves start past the end and the loop stops.
        while (start < len) {
            int end = start;
            while (end < len && !isSeparator(text.charAt(end), soh))
                end++;
            String field = text.substring(start, end);
            int eq = field.indexOf('=');
            // Segments with no '=' or with '=' first are dropped, as are empty segments between
            // two separators; the tag is trimmed but the value is kept as it is, so "58= hi"
            // stores " hi".
            if (eq > 0) {
                try {
                    m_fields.add(new FixTagValue(Integer.parseInt(field.substring(0, eq).trim()), field.substring(eq + 1)));
                } catch (NumberFormatException e) {
                    // a field without a numeric tag is not a field
                }
            }
            start = end + 1;
        }
    }

    /** SOH ends a field; '|' or a line break does in a text without SOH, while a value of one with SOH may hold '|' or line breaks (a bulletin's text). */
    private static boolean isSeparator(char c, boolean soh) {
        return c == FixTags.SOH || !soh && (c == '|' || c == '\n' || c == '\r');
    }

    public int id() {
        return m_id;
    }

    public String msgType() {
        return getField(FixTags.MSG_TYPE);
    }

    public String getSymbol() {
        return getField(FixTags.SYMBOL);
    }

    public boolean hasField(int tag) {
        return getField(tag) != null;
    }

    /** The first value of the tag, or null. */
    public String getField(int tag) {
        for (FixTagValue f : m_fields)
            if (f.tag() == tag)
                return f.value();
        return null;
    }

    public String getString(int tag) {
        return getField(tag);
    }

    public String getString(int tag, String def) {
        String v = getField(tag);
        return v == null ? def : v;
    }

    /**
     * Trims before parsing; "12.5" or "x" returns def, just like a missing tag.
     */
    public int getInt(int tag, int def) {
        String v = getField(tag);
        try {
            return v == null ? def : Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public long getLong(int tag, long def) {
        String v = getField(tag);
        try {
            return v == null ? def : Long.parseLong(v.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public double getDouble(int tag, double def) {
        String v = getField(tag);
        try {
            return v == null ? def : Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public boolean getBoolean(int tag) {
        String v = getField(tag);
        // "Y", "y", "1" and "TRUE" give true; null or any other text gives false.
        return "Y".equalsIgnoreCase(v) || "1".equals(v) || "true".equalsIgnoreCase(v);
    }

    /** Every value of a repeated tag, in order. */
    public List<String> getFields(int tag) {
        List<String> result = new ArrayList<>();
        for (FixTagValue f : m_fields)
            if (f.tag() == tag)
                result.add(f.value());
        return result;
    }

    /**
     * The items of a list field: every occurrence of the tag, each split at
     * {@link FixTags#FIELD_DELIMITER}; null when the message lacks the tag.
     */
    public ArString getStringList(int tag) {
        List<String> values = getFields(tag);
        if (values.isEmpty())
            return null;
        ArString result = new ArString();
        for (String v : values)
            for (String item : v.split(FixTags.FIELD_DELIMITER, -1))
                result.add(item);
        return result;
    }

    public List<FixTagValue> fields() {
        // Returns the live list, so changes made to it change the message.
        return m_fields;
    }

    /** Sets the tag's value, replacing its first occurrence, or adds it at the end. */
    public FixMessage put(int tag, Object value) {
        String text = value == null ? "" : value.toString();
        // Only the first occurrence is replaced; later duplicates of the tag stay, and a null
        // value is stored as an empty string.
        for (int i = 0; i < m_fields.size(); i++)
            if (m_fields.get(i).tag() == tag) {
                m_fields.set(i, new FixTagValue(tag, text));
                return this;
            }
        m_fields.add(new FixTagValue(tag, text));
        return this;
    }

    public FixMessage add(int tag, Object value) {
        // Always appends, which is how repeated fields are built; put would overwrite the first
        // occurrence instead.
        m_fields.add(new FixTagValue(tag, value == null ? "" : value.toString()));
        return this;
    }

    public void remove(int tag) {
        // Removes every occurrence, unlike put.
        m_fields.removeIf(f -> f.tag() == tag);
    }

    public int size() {
        return m_fields.size();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Each field ends with SOH, so any non-empty message text contains SOH and reparses in SOH
        // mode.
        for (FixTagValue f : m_fields)
            f.appendTo(sb);
        return sb.toString();
    }
}
