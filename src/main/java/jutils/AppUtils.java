/*
 * Static helpers used across the client, grouped by topic: logging through one log4j logger,
 * null-safe empty and equality checks, number checks that treat NaN, infinities and MAX_VALUE as
 * unset, parsing that returns those unset values instead of throwing, text, list and html helpers,
 * resource loading, event-thread dispatch, reflective destroy and dispose calls, dialogs that fall
 * back to logging when headless, and window placement. Many methods are plain aliases that forward
 * to one implementation, so a behaviour change belongs in the target method. The class is
 * stateless except for the logger, the lock and a few static fields.
 */
package jutils;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.PointerInfo;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.MouseWheelEvent;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.StringTokenizer;

import javax.swing.Icon;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class AppUtils {
    /**
     * The other empty-text constants below alias this one, so they are all the same string
     * instance.
     */
    public static final String EMPTY = "";
    public static final String EMPTY_STRING = EMPTY;
    public static final String BLANK_TEXT = EMPTY;
    public static final String DEFAULT_TEXT = EMPTY;
    public static final String NO_VALUE = EMPTY;
    /**
     * Read from UIManager when the class loads, so it follows the look and feel installed by then,
     * and it is null if that key has no icon.
     */
    public static final Icon WARNING_ICON = UIManager.getIcon("OptionPane.warningIcon");

    /**
     * Tolerance for isZero and compareDoubles. For example, isZero(1e-11) is true and
     * compareDoubles(1.0, 1.0 + 1e-12) is 0.
     */
    public static final double EPSILON = 1e-10;
    /**
     * All logging helpers write to this one logger named "jutils", so its configured level governs
     * them all.
     */
    private static final Logger LOG = LogManager.getLogger("jutils");
    private static final Object LOCK = new Object();
    /**
     * Pattern used by parseDate for both parsing and formatting.
     */
    private static final String DATE_FORMAT = "yyyyMMdd";

    // obfuscator leftovers: stay at their defaults so that callers take their plain path
    private static Object s_slots;
    private static Object s_state;
    private static Object s_marker;
    private static Object s_current;
    private static boolean s_debug;

    /**
     * Protected rather than private, so the class can be subclassed but is not meant to be
     * instantiated for use.
     */
    protected AppUtils() {
    }

    public static Object getSlots() { return s_slots; }
    public static Object getState() { return s_state; }
    public static Object getMarker() { return s_marker; }
    public static Object getFlags() { return s_slots; }
    public static Object getToken() { return s_marker; }
    public static Object current() { return s_current; }
    public static Object getCurrent() { return s_current; }
    public static Object getInstance() { return s_current; }
    public static Object instance() { return s_current; }
    public static Object getActiveInstance() { return s_current; }
    public static Object context() { return s_state; }
    public static Object getContext() { return s_state; }
    public static Object getApplication() { return s_state; }
    public static Object ab() { return s_state; }
    /**
     * Both return the same class-wide object, so code synchronizing on either one excludes the
     * other.
     */
    public static Object getLock() { return LOCK; }
    public static Object lock() { return LOCK; }

    public static void mark(String token) { }
    public static void setMarker(String token) { }
    public static void process(String token) { }
    public static void check(String token) { }
    public static void report(String token) { }
    public static void reportMarker(String token) { }
    public static void signal(String token) { }
    public static void verify(String token) { }
    public static void handle(String token) { }
    public static void accept(String token) { }
    public static void ag(String token) { }
    public static void logEvent(String token) { }

    /**
     * True when the jutils logger has debug enabled; the token overload ignores its argument.
     */
    public static boolean isDebugEnabled() { return s_debug || LOG.isDebugEnabled(); }
    public static boolean isDebugEnabled(String token) { return isDebugEnabled(); }
    /**
     * Boolean.getBoolean is true only when the system property equals "true", ignoring case; an
     * absent property means false.
     */
    public static boolean isDevMode() { return Boolean.getBoolean("dev.mode"); }
    public static boolean isQaMode() { return Boolean.getBoolean("qa.mode"); }
    /**
     * Silent means headless: with no display, the dialog helpers below log instead.
     */
    public static boolean isSilent() { return GraphicsEnvironment.isHeadless(); }
    public static boolean isSilentMode() { return isSilent(); }
    /**
     * Thread checks are turned on together with dev mode.
     */
    public static boolean isThreadCheckEnabled() { return isDevMode(); }
    public static boolean isDesktopSession() { return !GraphicsEnvironment.isHeadless(); }

    // ---- logging

    public static void log(String text) { LOG.info(text); }
    /**
     * Arguments go through formatLog, so either printf-style or appended-list output results.
     */
    public static void log(String format, Object... args) { LOG.info(formatLog(format, args)); }
    /**
     * Debug level, so the text appears only when the logger is set to debug or finer.
     */
    public static void logDetail(String text) { LOG.debug(text); }
    public static void logMessage(String text) { log(text); }
    public static void logInfo(String text) { log(text); }
    public static void info(String text) { log(text); }
    public static void print(String text) { log(text); }
    public static void debug(String text) { logDetail(text); }
    public static void trace(String text) { LOG.trace(text); }
    public static void logFormat(String format, Object... args) { log(formatLog(format, args)); }
    public static void logFormatted(String format, Object... args) { log(formatLog(format, args)); }

    public static void warn(String text) { LOG.warn(text); }
    public static void warn(String text, Throwable t) { LOG.warn(text, t); }
    public static void warning(String text) { warn(text); }
    public static void logWarning(String text) { warn(text); }
    public static void logWarning(String format, Object... args) { warn(formatLog(format, args)); }

    public static void logError(String text) { LOG.error(text); }
    /**
     * The throwable's toString becomes the message and the stack trace follows; a null throwable
     * logs "null".
     */
    public static void logError(Throwable t) { LOG.error(String.valueOf(t), t); }
    public static void logError(String text, Throwable t) { LOG.error(text, t); }
    public static void error(String text) { logError(text); }
    public static void error(Throwable t) { logError(t); }
    public static void error(String text, Throwable t) { logError(text, t); }
    public static void err(String text) { logError(text); }
    public static void err(Throwable t) { logError(t); }
    public static void logException(Throwable t) { logError(t); }
    public static void logException(String text, Throwable t) { logError(text, t); }
    public static void logThrowable(Throwable t) { logError(t); }
    public static void logStackTrace(Throwable t) { logError(t); }
    public static void printException(Throwable t) { logError(t); }
    public static void handleError(Throwable t) { logError(t); }
    public static void handleException(Throwable t) { logError(t); }
    public static void reportError(String text, Throwable t) { logError(text, t); }

    /**
     * Without arguments, the format is returned as is. With a "%" it goes to String.format,
     * otherwise the arguments are appended. For example, ("loaded", 3) gives "loaded [3]" and ("%d
     * rows", 3) gives "3 rows". A "%" pattern that does not match its arguments makes
     * String.format throw.
     */
    private static String formatLog(String format, Object... args) {
        if (format == null || args == null || args.length == 0) {
            return format;
        }
        return format.contains("%") ? String.format(format, args) : format + " " + Arrays.toString(args);
    }

    public static void assertTrue(boolean condition) {
        if (!condition) {
            // Only logs an exception with its stack trace and then continues; use checkState to
            // stop instead.
            logError(new IllegalStateException("assertion failed"));
        }
    }

    public static void checkState(boolean condition) {
        if (!condition) {
            // Throws, unlike assertTrue, so the caller does not go on past a broken precondition.
            throw new IllegalStateException();
        }
    }

    // ---- empty, null and blank checks

    public static boolean isEmpty(String s) { return s == null || s.length() == 0; }
    public static boolean isEmpty(Collection<?> c) { return c == null || c.isEmpty(); }
    public static boolean isEmpty(Map<?, ?> m) { return m == null || m.isEmpty(); }
    public static boolean isEmpty(Object[] a) { return a == null || a.length == 0; }

    /**
     * Checks in order: null, text length, collection, map, then any array. Every other object
     * counts as non-empty, so isEmpty(0) is false.
     */
    public static boolean isEmpty(Object o) {
        if (o == null) { return true; }
        if (o instanceof CharSequence) { return ((CharSequence) o).length() == 0; }
        if (o instanceof Collection) { return ((Collection<?>) o).isEmpty(); }
        if (o instanceof Map) { return ((Map<?, ?>) o).isEmpty(); }
        // Reflection covers primitive arrays such as int[], which the Object[] overload cannot
        // take.
        if (o.getClass().isArray()) { return java.lang.reflect.Array.getLength(o) == 0; }
        return false;
    }

    public static boolean isNotEmpty(String s) { return !isEmpty(s); }
    public static boolean isNotEmpty(Collection<?> c) { return !isEmpty(c); }
    public static boolean isNotEmpty(Map<?, ?> m) { return !isEmpty(m); }
    public static boolean isNotEmpty(Object[] a) { return !isEmpty(a); }
    public static boolean isNotEmpty(Object o) { return !isEmpty(o); }
    public static boolean isNullOrEmpty(String s) { return isEmpty(s); }
    public static boolean isNullOrEmpty(Object o) { return isEmpty(o); }
    public static boolean isEmptyList(Object o) { return isEmpty(o); }

    public static boolean isBlank(Object o) {
        // Only text is trimmed first, so "  " is blank; other types use the isEmpty rules.
        return o instanceof CharSequence ? o.toString().trim().length() == 0 : isEmpty(o);
    }

    public static boolean isNotBlank(Object o) { return !isBlank(o); }
    public static boolean isNotBlankString(Object o) { return !isBlank(o); }
    public static boolean hasText(Object o) { return !isBlank(o); }
    public static boolean isNull(Object o) { return o == null; }
    public static boolean isNotNull(Object o) { return o != null; }

    /**
     * Turns null into EMPTY and returns any other text unchanged, so callers can chain String
     * methods safely.
     */
    public static String notNull(String s) { return s == null ? EMPTY : s; }
    public static String nonNull(String s) { return notNull(s); }
    public static String nullToEmpty(String s) { return notNull(s); }

    @SafeVarargs
    public static <T> T firstNonNull(T... values) {
        // A null array or all-null values give null.
        if (values != null) {
            for (T v : values) {
                if (v != null) { return v; }
            }
        }
        return null;
    }

    // ---- equality

    public static boolean areEqual(Object a, Object b) { return Objects.equals(a, b); }
    public static boolean isEqual(Object a, Object b) { return areEqual(a, b); }
    public static boolean equal(Object a, Object b) { return areEqual(a, b); }
    public static boolean equals(Object a, Object b) { return areEqual(a, b); }
    public static boolean safeEquals(Object a, Object b) { return areEqual(a, b); }
    public static boolean objectsEqual(Object a, Object b) { return areEqual(a, b); }
    public static boolean stringsEqual(String a, String b) { return areEqual(a, b); }
    public static boolean textEquals(String a, String b) { return areEqual(a, b); }

    public static boolean equalsIgnoreCase(String a, String b) {
        // Null-safe: two nulls are equal, and null never equals a text.
        return a == null ? b == null : a.equalsIgnoreCase(b);
    }

    public static boolean isSameText(String a, String b) { return equalsIgnoreCase(a, b); }
    public static boolean matches(String a, String b) { return equalsIgnoreCase(a, b); }
    /**
     * Trims both sides and requires both to be non-null, so " USD" matches "usd" but two nulls do
     * not match, unlike matches.
     */
    public static boolean textMatches(String a, String b) { return a != null && b != null && equalsIgnoreCase(a.trim(), b.trim()); }

    public static int hashCodeOf(Object o) { return Objects.hashCode(o); }

    public static int compare(double a, double b, double epsilon) {
        // Values within epsilon compare as 0; otherwise Double.compare decides, which also orders
        // NaN above every other value.
        return Math.abs(a - b) <= epsilon ? 0 : Double.compare(a, b);
    }

    public static int compare(String a, String b) {
        // Null sorts first: compare(null, "a") is -1 and compare(null, null) is 0.
        if (a == null || b == null) { return a == null ? (b == null ? 0 : -1) : 1; }
        return a.compareTo(b);
    }

    public static int compareDoubles(double a, double b) { return compare(a, b, EPSILON); }

    public static <T> boolean contains(T[] array, T value) {
        // Uses equals, so a null value finds a null element; a null array finds nothing.
        return array != null && Arrays.asList(array).contains(value);
    }

    public static boolean contains(Collection<?> c, Object value) { return c != null && c.contains(value); }

    public static boolean contains(int[] array, int value) {
        // Linear scan; a null array holds nothing.
        if (array != null) {
            for (int v : array) {
                if (v == value) {
                    return true;
                }
            }
        }
        return false;
    }

    // ---- number checks: NaN, infinities and MAX_VALUE mean "unset"

    public static boolean isValid(double d) { return !Double.isNaN(d) && !Double.isInfinite(d) && d != Double.MAX_VALUE; }
    /**
     * Integer.MAX_VALUE is the unset marker that parseInt returns.
     */
    public static boolean isValid(int i) { return i != Integer.MAX_VALUE; }
    public static boolean isValid(Number n) { return n != null && isValid(n.doubleValue()); }
    public static boolean isValid(String s) { return isNotEmpty(s); }
    public static boolean isInvalid(double d) { return !isValid(d); }
    public static boolean isValidNumber(double d) { return isValid(d); }
    public static boolean isValidDouble(double d) { return isValid(d); }
    public static boolean isValidPrice(double d) { return isValid(d); }
    public static boolean isDefined(double d) { return isValid(d); }
    public static boolean isSet(double d) { return isValid(d); }
    public static boolean isSet(BigDecimal d) { return d != null; }
    public static boolean isFinite(double d) { return isValid(d); }
    public static boolean isFiniteValue(double d) { return isValid(d); }
    public static boolean isUndefined(double d) { return !isValid(d); }
    public static boolean isUndefined(int i) { return !isValid(i); }
    public static boolean isUnsetValue(double d) { return !isValid(d); }
    public static boolean isInvalidDouble(double d) { return !isValid(d); }
    public static boolean isUnsetInt(int i) { return !isValid(i); }
    public static boolean isInvalidInt(int i) { return !isValid(i); }
    public static boolean isValidLong(long l) { return l != Long.MAX_VALUE; }
    /**
     * Zero and negative times are rejected along with the unset marker.
     */
    public static boolean isValidTime(long time) { return time > 0 && time != Long.MAX_VALUE; }
    public static boolean isValidIndex(int index) { return index >= 0; }
    /**
     * Rejects 0, negatives and the parseInt unset value.
     */
    public static boolean isValidSize(int size) { return size > 0 && isValid(size); }
    public static boolean isValidQuantity(double qty) { return qty > 0 && isValid(qty); }
    /**
     * Uses EPSILON, so tiny leftovers of arithmetic count as zero.
     */
    public static boolean isZero(double d) { return Math.abs(d) < EPSILON; }
    public static boolean isZero(int i) { return i == 0; }
    /**
     * Also rejects unset values, so isNonZero(Double.MAX_VALUE) is false.
     */
    public static boolean isNonZero(double d) { return isValid(d) && !isZero(d); }

    /**
     * Does not drop grouping commas, so "1,000" is false here, while parseNumber normalizes first.
     * Double.parseDouble also accepts forms such as "NaN", "Infinity" and "1e3".
     */
    public static boolean isNumber(String s) {
        if (isBlank(s)) { return false; }
        try {
            Double.parseDouble(s.trim());
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    // ---- parsing and formatting

    public static double parseDouble(String s) {
        try {
            // Blank or unparseable text gives Double.MAX_VALUE rather than an exception, so
            // callers test the result with isValid. For example, " 1,234.5" gives 1234.5.
            return isBlank(s) ? Double.MAX_VALUE : Double.parseDouble(normalize(s));
        } catch (NumberFormatException e) {
            return Double.MAX_VALUE;
        }
    }

    public static int parseInt(String s) {
        try {
            // Commas are not removed here, so "1,000" gives Integer.MAX_VALUE.
            return isBlank(s) ? Integer.MAX_VALUE : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return Integer.MAX_VALUE;
        }
    }

    public static int toInt(String s) { return parseInt(s); }
    public static double parseNumber(String s) throws ParseException {
        // Blank text fails too, because normalize turns it into a text that isNumber rejects. On
        // success it parses the original text, and parseDouble normalizes again.
        if (!isNumber(normalize(s))) {
            throw new ParseException("not a number [" + s + "]", 0);
        }
        return parseDouble(s);
    }

    public static double toDouble(Object o) {
        // Numbers convert directly, so a Double NaN stays NaN instead of becoming MAX_VALUE; null
        // gives MAX_VALUE and any other object is parsed from its text.
        return o instanceof Number ? ((Number) o).doubleValue() : o == null ? Double.MAX_VALUE : parseDouble(o.toString());
    }

    public static double parseDecimal(String s) {
        try {
            // BigDecimal rejects "NaN" and "Infinity", so those give MAX_VALUE here, while
            // parseDouble returns them.
            return isBlank(s) ? Double.MAX_VALUE : new BigDecimal(normalize(s)).doubleValue();
        } catch (NumberFormatException e) {
            return Double.MAX_VALUE;
        }
    }

    /** A yyyyMMdd date as that number; -1 when blank. */
    public static int parseDate(String s) throws ParseException {
        // Parses and reformats with fresh formatters each call, so no formatter is shared between
        // threads. The default lenient parsing rolls an out-of-range day into the next month, and
        // unparseable text throws ParseException.
        return isBlank(s) ? -1 : Integer.parseInt(new SimpleDateFormat(DATE_FORMAT).format(new SimpleDateFormat(DATE_FORMAT).parse(s.trim())));
    }

    /** Trims a number text and drops its grouping commas. */
    public static String normalize(String s) {
        // Null becomes EMPTY, and "1,234.50 " becomes "1234.50".
        return s == null ? EMPTY : s.trim().replace(",", "");
    }

    public static double round(double value, int decimals) {
        // BigDecimal.valueOf works from the double's shortest decimal text, so 2.675 rounds
        // HALF_UP to 2.68. Unset values come back unchanged.
        return isValid(value) ? BigDecimal.valueOf(value).setScale(decimals, java.math.RoundingMode.HALF_UP).doubleValue() : value;
    }

    public static String formatDouble(double d) {
        // Up to eight decimals with trailing zeros dropped and no grouping, so 1.50 gives "1.5";
        // unset values give EMPTY.
        return isValid(d) ? new DecimalFormat("0.########").format(d) : EMPTY;
    }

    public static String formatAmount(double d) {
        // Always two decimals with grouping, so 1234.5 gives "1,234.50"; unset values give EMPTY.
        return isValid(d) ? new DecimalFormat("#,##0.00").format(d) : EMPTY;
    }

    /** Replaces {0}, {1}... of the pattern with the arguments. */
    public static String format(String pattern, Object... args) {
        // A null pattern or null argument array returns the pattern untouched.
        if (pattern == null || args == null) { return pattern; }
        String result = pattern;
        for (int i = 0; i < args.length; i++) {
            // Numbered placeholders only. For example, "{0} of {1}" with 3 and 5 gives "3 of 5". A
            // null argument shows as "null", and a placeholder with no argument stays as written.
            result = result.replace("{" + i + "}", String.valueOf(args[i]));
        }
        return result;
    }

    public static String formatText(String pattern, Object... args) { return format(pattern, args); }

    /** Replaces every occurrence of the key with the first value. */
    public static String replaceKey(String text, String key, String[] values) {
        if (text == null || isEmpty(key) || isEmpty(values)) { return text; }
        // Only the first value is used, and a null first value removes the key.
        return text.replace(key, notNull(values[0]));
    }

    public static String toText(Object o) { return o == null ? EMPTY : o.toString(); }
    /**
     * Brackets show where the value starts and ends in logs; null prints unbracketed.
     */
    public static String toDisplayString(Object o) { return o == null ? "null" : "[" + o + "]"; }
    /**
     * Returns the key unchanged.
     */
    public static String localize(String key) { return key; }

    public static String lookupText(String key, String prefix, String suffix, String def, boolean required) {
        // The UIManager key is prefix, key and suffix joined, with a null prefix or suffix treated
        // as absent.
        String text = UIManager.getString(notNull(prefix) + key + notNull(suffix));
        // Warns only for required texts; either way the default is returned when the key has no
        // text.
        if (text == null && required) {
            warn("no text for [" + key + "]");
        }
        return text != null ? text : def;
    }

    public static StringBuilder appendField(StringBuilder sb, String name, Object value) {
        // Adds a space only between fields, so two calls give "a=1 b=2".
        if (sb.length() > 0) { sb.append(' '); }
        return sb.append(name).append('=').append(value);
    }

    // ---- text, lists and html

    public static String[] split(String s, String separator) {
        // Always trims the tokens.
        List<String> items = split(s, separator, true);
        return items.toArray(new String[items.size()]);
    }

    public static List<String> split(String s, String separator, boolean trim) {
        List<String> result = new ArrayList<String>();
        if (s == null) { return result; }
        // StringTokenizer treats the separator as a set of single characters and drops empty
        // tokens, so "a,,b" gives [a, b]. Trimming can still leave an empty token: "a, ,b" gives
        // [a, "", b].
        StringTokenizer st = new StringTokenizer(s, separator);
        while (st.hasMoreTokens()) {
            String token = st.nextToken();
            result.add(trim ? token.trim() : token);
        }
        return result;
    }

    /**
     * Splits on any comma, semicolon, space, tab or newline.
     */
    public static List<String> tokenize(String s) { return split(s, ",; \t\n", true); }
    public static List<String> tokenize(String s, String separator, boolean trim) { return split(s, separator, trim); }

    public static String join(Collection<?> c) { return join(c, ","); }

    /**
     * A null collection gives EMPTY, and null elements appear as "null".
     */
    public static String join(Collection<?> c, String separator) {
        StringBuilder sb = new StringBuilder();
        if (c != null) {
            for (Iterator<?> it = c.iterator(); it.hasNext();) {
                sb.append(it.next());
                if (it.hasNext()) { sb.append(separator); }
            }
        }
        return sb.toString();
    }

    public static String join(Object[] a, String separator) { return a == null ? EMPTY : join(Arrays.asList(a), separator); }

    /**
     * Always returns a new mutable list, even for null input.
     */
    public static <T> List<T> toList(T[] a) { return a == null ? new ArrayList<T>() : new ArrayList<T>(Arrays.asList(a)); }
    /**
     * Splits on commas and trims each item, with the split rules above.
     */
    public static List<String> toList(String commaSeparated) { return split(commaSeparated, ",", true); }
    public static <T> List<T> toList(Collection<T> c) { return c == null ? new ArrayList<T>() : new ArrayList<T>(c); }
    public static <T> List<T> asList(T[] a) { return toList(a); }
    public static <T> List<T> asList(Collection<T> c) { return toList(c); }
    /**
     * LinkedHashSet keeps first-seen order and drops duplicates.
     */
    public static <T> Set<T> toSet(T[] a) { return a == null ? new LinkedHashSet<T>() : new LinkedHashSet<T>(Arrays.asList(a)); }
    /**
     * The result cannot be modified, unlike asSet.
     */
    @SafeVarargs public static <T> Set<T> setOf(T... a) { return Collections.unmodifiableSet(toSet(a)); }
    @SafeVarargs public static <T> Set<T> asSet(T... a) { return toSet(a); }

    public static <K, V> V lookup(Map<K, V> map, Object key) { return map == null ? null : map.get(key); }

    /** The first element whose text (or id) equals the key. */
    public static <T> T find(Collection<T> c, Object key) {
        if (c != null) {
            for (T t : c) {
                // Matches by equals or by equal text, so the key "7" finds an Integer 7 element.
                if (Objects.equals(t, key) || (t != null && key != null && t.toString().equals(key.toString()))) { return t; }
            }
        }
        return null;
    }

    /**
     * Case-insensitive and ignores leading spaces, so " <HTML>x" counts as html.
     */
    public static boolean isHtml(String s) { return s != null && s.trim().toLowerCase().startsWith("<html>"); }
    /**
     * Already wrapped text and null are returned as they are, so wrapping twice does not nest
     * tags.
     */
    public static String toHtml(String s) { return s == null || isHtml(s) ? s : "<html>" + s + "</html>"; }
    public static String wrapHtml(String s) { return toHtml(s); }
    /**
     * Newlines become <br> inside an html wrapper. Empty text gives null, which leaves a Swing
     * component with no tooltip.
     */
    public static String toTooltip(String s) { return isEmpty(s) ? null : toHtml(breakLines(s, "<br>")); }

    public static String unwrapHtml(String s) {
        if (!isHtml(s)) { return s; }
        String t = s.trim();
        // Uses the length of the opening tag, which isHtml has confirmed, so any case of "<html>"
        // is removed.
        t = t.substring("<html>".length());
        // The closing tag is removed only when present.
        return t.toLowerCase().endsWith("</html>") ? t.substring(0, t.length() - "</html>".length()) : t;
    }

    public static String stripHtml(String s) {
        // Line breaks turn into spaces before the other tags are removed, so words stay apart.
        // &amp; is decoded last, so "&amp;lt;" becomes "&lt;" rather than "<".
        return s == null ? null : s.replaceAll("(?i)<br\\s*/?>", " ").replaceAll("<[^>]*>", "").replace("&nbsp;", " ")
                .replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&");
    }

    /** The text a label shows: never null, without its html wrapper. */
    public static String labelText(String s) { return notNull(unwrapHtml(s)); }

    /** Lower-cases the tag names so that callers can search for them. */
    public static String normalizeHtml(String s) {
        if (s == null) { return null; }
        // Only the tag names change case and attributes are left alone, so "<B>" becomes "<b>" and
        // "</TD>" becomes "</td>".
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("</?[A-Za-z]+").matcher(s);
        StringBuffer sb = new StringBuffer();
        while (m.find()) { m.appendReplacement(sb, m.group().toLowerCase()); }
        return m.appendTail(sb).toString();
    }

    /**
     * Only "\n" is replaced; "\r" stays.
     */
    public static String breakLines(String s, String lineBreak) { return s == null ? null : s.replace("\n", lineBreak); }

    /** Breaks the text at spaces into lines no longer than the width. */
    public static String wrap(String s, String lineBreak, int width) {
        // Paragraphs are joined with the same break as lines.
        return wrap(s, " ", lineBreak, width, lineBreak);
    }

    public static String wrap(String s, String separator, String lineBreak, int width, String paragraphBreak) {
        if (s == null) { return null; }
        StringBuilder sb = new StringBuilder();
        // Every newline starts a new paragraph, and each paragraph begins a fresh line count.
        String[] paragraphs = s.split("\n");
        for (int p = 0; p < paragraphs.length; p++) {
            if (p > 0) { sb.append(paragraphBreak); }
            int lineLength = 0;
            for (String word : paragraphs[p].split(java.util.regex.Pattern.quote(separator))) {
                // A new line starts when the next word plus one separator would exceed the width.
                // With width 10, "aaa bbb ccc" gives "aaa bbb" (7), then 7 + 1 + 3 = 11 forces a
                // break before "ccc". The first word of a line is never broken, so one word longer
                // than the width stays whole.
                if (lineLength > 0 && lineLength + word.length() + 1 > width) {
                    sb.append(lineBreak);
                    lineLength = 0;
                } else if (lineLength > 0) {
                    sb.append(separator);
                    lineLength++;
                }
                sb.append(word);
                lineLength += word.length();
            }
        }
        return sb.toString();
    }

    public static String truncate(String s, int length, boolean ellipsis) {
        if (s == null || s.length() <= length) { return s; }
        // The ellipsis replaces the last three kept characters, so "abcdefgh" at 6 gives "abc...".
        // Below 3, only "..." is left, which can be longer than the length asked for.
        return ellipsis ? s.substring(0, Math.max(0, length - 3)) + "..." : s.substring(0, length);
    }

    // ---- resources and files

    public static InputStream getResourceAsStream(Class<?> owner, String name) {
        // Looks relative to the owner class first, then from the class loader root, so a plain
        // "dir/file" name can be found either way.
        InputStream is = owner.getResourceAsStream(name);
        return is != null ? is : owner.getClassLoader().getResourceAsStream(name);
    }

    public static String loadText(String name) throws IOException {
        File file = new File(name);
        // A file on disk takes priority over a classpath resource with the same name.
        if (file.isFile()) {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        }
        InputStream is = getResourceAsStream(AppUtils.class, name);
        // Read as UTF-8; the stream is closed by try-with-resources, even when reading fails.
        if (is == null) { throw new IOException("can't find [" + name + "]"); }
        try (InputStream in = is) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    // ---- threads

    public static void invokeLater(Runnable r) { SwingUtilities.invokeLater(r); }
    public static void runLater(Runnable r) { invokeLater(r); }

    public static void invoke(Runnable r) {
        // On the event thread it runs at once, before returning. Elsewhere it is queued, so the
        // caller returns before it runs.
        if (SwingUtilities.isEventDispatchThread()) {
            r.run();
        } else {
            invokeLater(r);
        }
    }

    public static void invokeOnEdt(Runnable r) { invoke(r); }
    public static void runOnEdt(Runnable r) { invoke(r); }

    public static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // Sets the interrupt flag again so that callers further up can still see the
            // interruption.
            Thread.currentThread().interrupt();
        }
    }

    /** Destroys a destroyable holder (anything with a public destroy()), ignoring others. */
    public static void destroy(Object o) { callNoArg(o, "destroy"); }
    /**
     * Like destroy, uses reflection on a public no-argument method.
     */
    public static void dispose(Object o) { callNoArg(o, "dispose"); }
    public static void update(Object o) { callNoArg(o, "update"); }

    private static void callNoArg(Object o, String name) {
        if (o == null) { return; }
        try {
            // getMethod finds only public methods. An object without the method is skipped
            // silently, and a failure inside it, or an access failure, is logged and not rethrown.
            o.getClass().getMethod(name).invoke(o);
        } catch (NoSuchMethodException e) {
            return;
        } catch (ReflectiveOperationException e) {
            logError(name + " failed on " + o, e);
        }
    }

    // ---- dialogs

    public static void showError(String message) { showError(null, message); }
    /**
     * Goes through showDialog, so in headless mode the message is logged instead.
     */
    public static void showError(Component parent, String message) { showDialog(parent, message, JOptionPane.ERROR_MESSAGE); }
    public static void showWarning(String message) { showDialog(null, message, JOptionPane.WARNING_MESSAGE); }
    public static void showMessage(String message) { showMessage(null, message); }
    public static void showMessage(Component parent, String message) { showDialog(parent, message, JOptionPane.INFORMATION_MESSAGE); }
    /**
     * The message type is passed through to showDialog; the dialog shown is modal.
     */
    public static void showMessage(Component parent, String message, int type, boolean modal) { showDialog(parent, message, type); }
    public static void showInfo(Component parent, String message) { showMessage(parent, message); }
    /**
     * Only beeps; no message is shown.
     */
    public static void signalError() { Toolkit.getDefaultToolkit().beep(); }

    private static void showDialog(Component parent, String message, int type) {
        // Without a display, the message is logged so it is not lost and nothing blocks.
        if (GraphicsEnvironment.isHeadless()) {
            log(message);
            return;
        }
        // The title comes from UIManager's OptionPane.messageDialogTitle, so it follows the look
        // and feel's locale.
        JOptionPane.showMessageDialog(parent, message, UIManager.getString("OptionPane.messageDialogTitle"), type);
    }

    public static boolean confirm(Component parent, String question) {
        // Headless always answers no, and closing the dialog counts as no; only the yes button
        // returns true.
        return !GraphicsEnvironment.isHeadless()
                && JOptionPane.showConfirmDialog(parent, question, UIManager.getString("OptionPane.titleText"), JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION;
    }

    public static boolean confirmWithArgument(Component parent, String question, String argument) {
        // The argument replaces the {0} placeholder in the question.
        return confirm(parent, format(question, new String[] {argument}));
    }

    public static String showInputDialog(Component parent, String message, String defaultValue) {
        // Headless gives null, the same as cancelling the dialog.
        return GraphicsEnvironment.isHeadless() ? null : JOptionPane.showInputDialog(parent, message, defaultValue);
    }

    public static String showInputDialog(Component parent, String message, String defaultValue, javax.swing.JTextField field) {
        if (GraphicsEnvironment.isHeadless()) { return null; }
        // The caller's field is reused: its text is reset to the default first, and on OK its
        // current text is returned.
        field.setText(defaultValue);
        int answer = JOptionPane.showConfirmDialog(parent, new Object[] {message, field}, UIManager.getString("OptionPane.inputDialogTitle"), JOptionPane.OK_CANCEL_OPTION);
        return answer == JOptionPane.OK_OPTION ? field.getText() : null;
    }

    public static String prompt(Component parent, String title, String message) {
        // Headless gives null, the same as cancelling.
        return GraphicsEnvironment.isHeadless() ? null
                : JOptionPane.showInputDialog(parent, message, title, JOptionPane.QUESTION_MESSAGE);
    }

    // ---- windows and mouse

    public static Window getWindow(Component c) {
        // A window is returned itself; other components give their window ancestor, or null when
        // they are not in a window.
        return c == null ? null : c instanceof Window ? (Window) c : SwingUtilities.getWindowAncestor(c);
    }

    public static Window getOwnerWindow(Component c) { return getWindow(c); }

    /**
     * Centers over the owner, or on the screen when the window has no owner.
     */
    public static void centerWindow(Window w) { w.setLocationRelativeTo(w.getOwner()); }
    public static void centerOnScreen(Window w) { w.setLocationRelativeTo(null); }

    /** Keeps the window inside the screen it is on. */
    public static void placeWindow(Window w) {
        // Uses the bounds of the window's own screen, and falls back to the default toolkit's
        // screen size when it has no graphics configuration.
        Rectangle screen = w.getGraphicsConfiguration() != null ? w.getGraphicsConfiguration().getBounds()
                : new Rectangle(Toolkit.getDefaultToolkit().getScreenSize());
        Dimension size = w.getSize();
        // Clamps into the screen. For example, on a screen spanning x 0 to 1920, an 800-wide
        // window at x 1500 moves to 1120. max is applied last, so a window wider than the screen
        // keeps its left edge on screen.
        int x = Math.max(screen.x, Math.min(w.getX(), screen.x + screen.width - size.width));
        int y = Math.max(screen.y, Math.min(w.getY(), screen.y + screen.height - size.height));
        w.setLocation(x, y);
    }

    /**
     * Any non-null style needs the extra height.
     */
    public static boolean needsExtraHeight(Object windowStyle) { return windowStyle != null; }

    public static Point getMouseLocation() {
        PointerInfo info = GraphicsEnvironment.isHeadless() ? null : MouseInfo.getPointerInfo();
        // Headless mode, or no pointer info, gives the point (0, 0).
        return info == null ? new Point() : info.getLocation();
    }

    public static Point mouseLocation() { return getMouseLocation(); }
    public static int getWheelRotation(MouseWheelEvent e) { return e.getWheelRotation(); }
    public static int wheelRotation(MouseWheelEvent e) { return e.getWheelRotation(); }
}
