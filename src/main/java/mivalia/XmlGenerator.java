/*
 * Turns an object graph into indented XML text in one recursive pass. appendValue opens an
 * element, appendFields writes the bound m_* fields of each class from the top of the hierarchy
 * down, and map entries, collection items or array elements follow. isWritten, isBound and
 * isWrittenItem decide what is left out. The static helpers are shared with XmlParser, so both
 * sides agree on tags, field names and native classes. m_path is the only state, so one instance
 * must not write two objects at once.
 */
package mivalia;

import java.awt.Color;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.Map;

import jutils.AppUtils;
import jutils.opt.ClassMetadata;
import jutils.opt.FieldMetadata;

/**
 * Writes an object as XML by reflection over its m_* fields: each field is an element named by the
 * value's class with a varName attribute, and a type attribute where the class differs from the
 * declared one. Collections and arrays hold one element per item, maps one Entry element (key, then
 * value) per key. XmlParser reads it back.
 */
public class XmlGenerator {
    public static final String NEW_HEADER = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n";
    public static final XmlGenerator SUPERIOR_INSTANCE = new XmlGenerator();

    /**
     * Holds the objects on the path from the root to the element being written, compared by
     * identity. An object met twice on separate branches is written twice; only a loop back to an
     * ancestor is cut.
     */
    private final IdentityHashMap<Object, Object> m_path = new IdentityHashMap<Object, Object>();

    public static String getXml(Object o) {
        return getXml(o, NEW_HEADER);
    }

    public static String getXml(Object o, String header) {
        return new XmlGenerator().write(o, header);
    }

    public static String toXml(Object o, String encoding) {
        return getXml(o, "<?xml version=\"1.0\" encoding=\"" + encoding + "\"?>\n");
    }

    public synchronized String toXml(Object o) {
        return write(o, "");
    }

    private String write(Object o, String header) {
        StringBuffer sb = new StringBuffer(header == null ? "" : header);
        // Clearing makes each write start with no ancestors recorded.
        m_path.clear();
        appendValue(sb, 0, o, null, null);
        return sb.toString();
    }

    private void appendValue(StringBuffer sb, int indent, Object value, String varName, Class<?> declared) {
        Util.appendIndent(indent, sb);
        if (value == null) {
            sb.append('<').append(Util.NULL_TAG).append(varNameAttribute(varName)).append("/>\n");
            return;
        }
        // A constant of a native type whose own class stands apart in a "Type$n" file is written
        // as its type, like an anonymous class, so that it is read back through the type's findByKey.
        Class<?> clazz = value.getClass().isAnonymousClass() || value instanceof INative && value.getClass().getSimpleName().contains("$")
                ? value.getClass().getSuperclass() : value.getClass();
        // All arrays share ARRAY_TAG, so their class comes from the type attribute or the declared
        // type. Other tags are Util.getSimpleName with each '$' turned into '.'.
        String tag = clazz.isArray() ? Util.ARRAY_TAG : tagName(clazz);
        sb.append('<').append(tag).append(varNameAttribute(varName));
        if (needsType(clazz, declared)) {
            sb.append(' ').append(Util.TYPE_DEFINITION).append("=\"").append(clazz.getName()).append('"');
        }
        // Native values are one line of escaped text with no children, so they need no cycle
        // check.
        if (isNative(clazz)) {
            sb.append('>').append(Util.encodeXmlString(toText(value))).append("</").append(tag).append(">\n");
            return;
        }
        // A loop back to an ancestor is closed as an empty element and logged.
        if (m_path.containsKey(value)) {
            AppUtils.warning("cycle at [" + clazz.getName() + "] not written");
            sb.append("/>\n");
            return;
        }
        // The object is added before its children and removed after them, so m_path holds only
        // ancestors of the current element.
        m_path.put(value, value);
        sb.append(">\n");
        // Fields come before items, so a list or map subclass also gets its own m_* fields
        // written; the parser tells them apart by their varName attribute.
        appendFields(sb, indent + 1, value, clazz);
        if (value instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                // A pair is dropped whole if either side is a behaviour object, so every Entry
                // written holds exactly the two children the parser requires.
                if (!isWrittenItem(e.getKey()) || !isWrittenItem(e.getValue())) {
                    continue;
                }
                Util.appendIndented(indent + 1, sb, "<" + Util.ENTRY + ">\n");
                // Keys and values pass no declared class, so each gets a type attribute unless
                // needsType finds its tag among the native tags.
                appendValue(sb, indent + 2, e.getKey(), null, null);
                appendValue(sb, indent + 2, e.getValue(), null, null);
                Util.appendIndented(indent + 1, sb, "</" + Util.ENTRY + ">\n");
            }
        } else if (value instanceof Collection) {
            for (Object item : (Collection<?>) value) {
                if (isWrittenItem(item)) {
                    appendValue(sb, indent + 1, item, null, null);
                }
            }
        } else if (clazz.isArray()) {
            for (int i = 0; i < Array.getLength(value); i++) {
                // Array elements are not filtered, and the component type serves as their declared
                // class, so an element of exactly that type carries no type attribute.
                appendValue(sb, indent + 1, Array.get(value, i), null, clazz.getComponentType());
            }
        }
        m_path.remove(value);
        Util.appendIndented(indent, sb, "</" + tag + ">\n");
    }

    private void appendFields(StringBuffer sb, int indent, Object o, Class<?> clazz) {
        // Stops at java.* and javax.* classes, so the inner fields of library base classes such as
        // ArrayList are never written.
        if (clazz == null || isLibraryClass(clazz)) {
            return;
        }
        appendFields(sb, indent, o, clazz.getSuperclass());
        for (FieldMetadata field : ClassMetadata.getInstance().getFields(clazz)) {
            if (!isWritten(field)) {
                continue;
            }
            try {
                field.makeAccessible();
                Object value = field.get(o);
                // A non-null value whose class isn't bound is left out, so when the XML is read
                // the field keeps whatever value the target already has.
                if (value == null || isBound(value.getClass())) {
                    // The field's type is the declared class: a List field holding an ArrayList
                    // gets a type attribute naming java.util.ArrayList.
                    appendValue(sb, indent, value, Util.toMemberName(field.getName()), field.getType());
                }
            } catch (Exception ex) {
                AppUtils.logError("can't write field [" + field.getName() + "] of [" + clazz + "]", ex);
            }
        }
    }

    /** Items of lists and maps are written unless they are windows, listeners or tasks. */
    private static boolean isWrittenItem(Object item) {
        return item == null || !isBehaviour(item.getClass());
    }

    private static boolean isBehaviour(Class<?> clazz) {
        // Natives are checked first because an enum constant with a body has an anonymous class;
        // lambda classes are synthetic.
        return !isNative(clazz) && (clazz.isSynthetic() || clazz.isAnonymousClass() || java.awt.Component.class.isAssignableFrom(clazz)
            || java.util.EventListener.class.isAssignableFrom(clazz) || Runnable.class.isAssignableFrom(clazz));
    }

    static boolean isWritten(FieldMetadata field) {
        // The parser's findField applies the same rule, so only fields that can be written can be
        // set from XML.
        Field f = field.getField();
        return field.getName().startsWith("m_")
            && !Modifier.isTransient(field.getModifiers())
            && f.getAnnotation(SkipSerialization.class) == null;
    }

    static boolean isLibraryClass(Class<?> clazz) {
        String name = clazz.getName();
        return name.startsWith("java.") || name.startsWith("javax.");
    }

    /**
     * Settings are the marked classes and other serializable model objects; values of other classes
     * (windows, sessions, listeners, tasks...) are left out.
     */
    static boolean isBound(Class<?> clazz) {
        // Natives, arrays, collections and maps are always bound, even library ones; the items of
        // collections and maps are filtered by isWrittenItem instead.
        if (isNative(clazz) || clazz.isArray() || Collection.class.isAssignableFrom(clazz) || Map.class.isAssignableFrom(clazz)) {
            return true;
        }
        if (isBehaviour(clazz)) {
            return false;
        }
        // Serializable counts only outside java.* and javax.*, so a library class that is not
        // native and not a container is left out.
        return Xmlable.class.isAssignableFrom(clazz) || DontObfuscate.class.isAssignableFrom(clazz)
            || ListOfXmlables.class.isAssignableFrom(clazz) || MapOfXmlables.class.isAssignableFrom(clazz)
            || IReadResolvable.class.isAssignableFrom(clazz)
            || clazz.isAnnotationPresent(com.ib.jolt.util.DontObfuscate.class)
            || (java.io.Serializable.class.isAssignableFrom(clazz) && !isLibraryClass(clazz));
    }

    static boolean isNative(Class<?> clazz) {
        return Util.isNativeClass(clazz) || clazz.isEnum() || (clazz.getSuperclass() != null && clazz.getSuperclass().isEnum())
            || ISafeEnumXmlable.class.isAssignableFrom(clazz);
    }

    private static boolean needsType(Class<?> clazz, Class<?> declared) {
        if (declared == null) {
            // With no declared class, the type attribute is left off only for a Util native class
            // whose tag maps back through NATIVE_TAGS, because the parser resolves untyped tags
            // the same way.
            return !(Util.isNativeClass(clazz) && Util.findClassByName(tagName(clazz), NATIVE_TAGS) != null);
        }
        // A primitive declared type never needs the attribute, since it implies the boxed value's
        // class; otherwise only an exact class match goes without one.
        return !(declared.isPrimitive() || declared == clazz);
    }

    static final Class<?>[] NATIVE_TAGS = {String.class, Integer.class, Long.class, Double.class, Float.class,
        Boolean.class, Byte.class, Character.class, Color.class};

    static String tagName(Class<?> clazz) {
        // XmlParser.readValue(Class, Document, String) searches by this same name, so the two must
        // stay identical.
        return Util.getSimpleName(clazz).replace('$', '.');
    }

    private static String varNameAttribute(String varName) {
        return varName == null ? "" : " " + Util.VARNAME_DEFINITION + "=\"" + varName + "\"";
    }

    static String toText(Object value) {
        // Alpha is dropped: opaque red has getRGB 0xFFFF0000 and is written as 16711680
        // (0xFF0000).
        if (value instanceof Color) {
            return Integer.toString(((Color) value).getRGB() & 0xFFFFFF);
        }
        if (value instanceof Class) {
            return ((Class<?>) value).getName();
        }
        // Checked before Enum, so a safe-enum constant is written by toSafeString, which matches
        // the parser's first lookup.
        if (value instanceof ISafeEnumXmlable) {
            return ((ISafeEnumXmlable) value).toSafeString();
        }
        if (value instanceof Enum) {
            return ((Enum<?>) value).name();
        }
        if (value instanceof INative) {
            try {
                return String.valueOf(value.getClass().getMethod("getKey").invoke(value));
            } catch (Exception ex) {
                return value.toString();
            }
        }
        return value.toString();
    }
}
