/*
 * Turns text into a value of a requested Java class. parseValue looks up a converter by exact
 * class in an unmodifiable map built once at class load. It falls back to a key lookup for INative
 * types and logs an error, returning null, for anything else. The number converters throw on
 * malformed text, while the color converter logs the error and returns black.
 */
package mivalia;

import java.awt.Color;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import jutils.AppUtils;

/**
 * Utility class converting strings to values of native types.
 *
 * Note that not all basic types are supported.
 */
public class NativeValueConverter {
    /**
     * While debug is not disabled, "#" yields Integer.MAX_VALUE. Other text goes to
     * Integer.valueOf, which throws NumberFormatException for non-numeric input such as "abc".
     */
    private static final IConverter INTEGER = new IConverter() {
        public Object convert(final String v) {
            boolean debugDisabled = Util.isDebugDisabled();
            // "#" stands for the largest value
            if (!debugDisabled && v.equals("#")) {
                return Integer.MAX_VALUE;
            }
            return Integer.valueOf(v);
        }
    };
    /**
     * Boolean.valueOf gives true only for "true" in any letter case; any other text, including
     * null, gives false.
     */
    private static final IConverter BOOLEAN = new IConverter() {
        public Object convert(final String v) {
            return Boolean.valueOf(v);
        }
    };
    private static final IConverter DOUBLE = new IConverter() {
        public Object convert(final String v) {
            boolean debugDisabled = Util.isDebugDisabled();
            if (!debugDisabled && v.equals("#")) {
                return Double.MAX_VALUE;
            }
            return Double.valueOf(v);
        }
    };
    private static final IConverter FLOAT = new IConverter() {
        public Object convert(final String v) {
            boolean debugDisabled = Util.isDebugDisabled();
            if (!debugDisabled && v.equals("#")) {
                return Float.MAX_VALUE;
            }
            return Float.valueOf(v);
        }
    };
    /**
     * Byte.valueOf accepts only -128 to 127, so "200" throws NumberFormatException.
     */
    private static final IConverter BYTE = new IConverter() {
        public Object convert(final String v) {
            return Byte.valueOf(v);
        }
    };
    private static final IConverter LONG = new IConverter() {
        public Object convert(final String v) {
            return Long.valueOf(v);
        }
    };
    /**
     * Only the first character is kept, so "xyz" gives 'x' and an empty string throws
     * StringIndexOutOfBoundsException.
     */
    private static final IConverter CHARACTER = new IConverter() {
        public Object convert(final String v) {
            return Character.valueOf(v.charAt(0));
        }
    };
    private static final IConverter STRING = new IConverter() {
        public Object convert(final String v) {
            return v;
        }
    };
    /**
     * The text is parsed as a decimal integer holding packed RGB, with alpha fully opaque; for
     * example, "16711680" is 0xFF0000, which is red. Unparseable text is logged and gives black.
     */
    private static final IConverter COLOR = new IConverter() {
        public Object convert(final String v) {
            Color c;
            try {
                c = new Color(Integer.parseInt(v));
            } catch (Exception e) {
                AppUtils.error("Error: could not create color from " + v);
                c = Color.black;
            }
            return c;
        }
    };
    @SuppressWarnings("unchecked")
    private static final Map MAP_CLASS_TO_PARSER = Collections.unmodifiableMap(createParserMap());

    private static Map createParserMap() {
        // Primitive and wrapper classes share one converter each. Types not listed here, such as
        // short, are reported as unsupported by parseValue.
        final Map map = new HashMap(16);

        map.put(int.class, INTEGER);
        map.put(Integer.class, INTEGER);

        map.put(byte.class, BYTE);
        map.put(Byte.class, BYTE);

        map.put(boolean.class, BOOLEAN);
        map.put(Boolean.class, BOOLEAN);

        map.put(long.class, LONG);
        map.put(Long.class, LONG);

        map.put(char.class, CHARACTER);
        map.put(Character.class, CHARACTER);

        map.put(double.class, DOUBLE);
        map.put(Double.class, DOUBLE);

        map.put(float.class, FLOAT);
        map.put(Float.class, FLOAT);

        map.put(String.class, STRING);

        map.put(Color.class, COLOR);
        return map;
    }

    /**
     * Lookup uses the exact class, so a subclass of a mapped type finds no converter and goes on
     * to the INative check.
     */
    public static Object parseValue(final Class<?> clazz, final String string) {
        Object res;
        final IConverter parser = (IConverter) MAP_CLASS_TO_PARSER.get(clazz);
        if (parser != null) {
            res = parser.convert(string);
        } else if (INative.class.isAssignableFrom(clazz)) {
            res = Util.lookupByKey(clazz, string);
        } else {
            AppUtils.error("Unsupported type " + clazz);
            res = null;
        }

        return res;
    }

    private interface IConverter {
        public Object convert(String v);
    }

    /**
     * Private so the class is used only through its static parseValue.
     */
    private NativeValueConverter() {
    }
}
