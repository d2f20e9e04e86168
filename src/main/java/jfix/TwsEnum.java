/*
 * Base for serializable enum-like constants holding an int code, an optional wire value and a
 * name. The static find, lookup and findByValue helpers scan a subclass's array of constants in
 * order and return the given default when nothing matches. toString gives the name.
 */
package jfix;

import java.io.Serializable;

/**
 * Base of the enum-like constants: each has an int code, an optional wire value and a name, and
 * subclasses look their constants up by code or by name.
 */
public abstract class TwsEnum implements Serializable {

    private final int m_code;
    private final String m_value;
    private final String m_name;

    protected TwsEnum(int code, String name) {
        this(code, null, name);
    }

    protected TwsEnum(int code, String value, String name) {
        m_code = code;
        m_value = value;
        m_name = name;
    }

    public int getCode() {
        return m_code;
    }

    /** The wire value, or null when the constant has none. */
    public String getValue() {
        return m_value;
    }

    public String getName() {
        return m_name;
    }

    /** The code as the subclass reads it: an Integer unless the subclass gives another key. */
    @SuppressWarnings("unchecked")
    public <K> K getKey() {
        // The cast is unchecked: a caller that binds K to anything but Integer gets a
        // ClassCastException where it uses the result.
        return (K) Integer.valueOf(m_code);
    }

    @Override
    public String toString() {
        return m_name;
    }

    public static <T extends TwsEnum> T find(T[] all, T def, int code) {
        // If codes repeat, the first match in array order wins.
        for (T t : all)
            if (t.getCode() == code)
                return t;
        return def;
    }

    public static <T extends TwsEnum> T find(T[] all, T def, String name) {
        // The comparison is exact and case-sensitive; a null name returns def.
        if (name != null)
            for (T t : all)
                if (name.equals(t.getName()))
                    return t;
        return def;
    }

    public static <T extends TwsEnum> T lookup(T[] all, T def, int code) {
        return find(all, def, code);
    }

    public static <T extends TwsEnum> T findByValue(T[] all, T def, String value) {
        // Constants without a wire value never match, since equals(null) is false.
        if (value != null)
            for (T t : all)
                if (value.equals(t.getValue()))
                    return t;
        return def;
    }
}
