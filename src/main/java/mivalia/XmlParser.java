/*
 * Builds a DOM through Util.parseDocument, then either fills a given object (fill) or creates one
 * from an element (readValue); the two call each other down the tree. fill routes each child
 * element by its varName attribute to a field, by the Entry tag to a map, or otherwise to a
 * collection. readValue picks the class through resolveType before it parses text, builds an array
 * or fills an object. The strict flag is the only state, and each public call fixes it for the
 * whole read.
 */
package mivalia;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import jutils.AppUtils;
import jutils.ClassResolver;
import jutils.opt.ClassMetadata;
import jutils.opt.FieldMetadata;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/** Reads what XmlGenerator writes back into objects, by reflection over their m_* fields. */
public class XmlParser {
    /**
     * Only parse(Object, String, boolean, String) turns it on, and it then holds for every nested
     * object too.
     */
    private final boolean m_strict;

    private XmlParser(boolean strict) {
        m_strict = strict;
    }

    public static Document parse(InputStream in) throws XmlParseException {
        try {
            return Util.parseDocument(in);
        } catch (Exception ex) {
            throw new XmlParseException("can't parse XML: " + ex.getMessage(), ex);
        }
    }

    /** Fills the target from the stream's root element. */
    public static void parse(Object target, InputStream in) throws XmlParseException {
        parse(target, parse(in).getDocumentElement());
    }

    /** Fills the target from the text; when strict, elements that match no field are errors. */
    public static void parse(Object target, String xml, boolean strict, String encoding) throws XmlParseException, UnsupportedEncodingException {
        Element root = parse(new ByteArrayInputStream(xml.getBytes(encoding))).getDocumentElement();
        new XmlParser(strict).fill(target, root);
    }

    public static void parse(Object target, Element el) throws XmlParseException {
        new XmlParser(false).fill(target, el);
    }

    /** Creates the object that the stream's root element describes. */
    public static Object read(InputStream in) throws XmlParseException {
        // The root has no declared class, so it must carry a type attribute or a tag found in
        // NATIVE_TAGS, as XmlGenerator writes it.
        return new XmlParser(false).readValue(parse(in).getDocumentElement(), null, null, null);
    }

    /** The text of the field varName of the first element written for the class, or null. */
    public static String readValue(Class<?> clazz, Document d, String varName) {
        // Searches the whole document in document order and returns the raw node text, without the
        // decodeXmlString step used when fields are read.
        NodeList nodes = d.getElementsByTagName(XmlGenerator.tagName(clazz));
        for (int i = 0; i < nodes.getLength(); i++) {
            Element child = Util.findChildByVarName((Element) nodes.item(i), varName);
            if (child != null) {
                return Util.getNodeText(child);
            }
        }
        return null;
    }

    private void fill(Object target, Element el) throws XmlParseException {
        // Clearing first makes the read replace defaults: a list the constructor filled with three
        // items, read from XML holding one item, ends with one item.
        if (target instanceof Collection) {
            ((Collection<?>) target).clear();
        } else if (target instanceof Map) {
            ((Map<?, ?>) target).clear();
        }
        for (Element child : children(el)) {
            // DOM returns an empty string for a missing attribute, so an empty value marks an item
            // rather than a field.
            String varName = child.getAttribute(Util.VARNAME_DEFINITION);
            if (AppUtils.isNotEmpty(varName)) {
                fillField(target, varName, child);
            } else if (target instanceof Map && Util.ENTRY.equals(child.getNodeName())) {
                List<Element> pair = children(child);
                // An Entry without exactly two element children is skipped without an error.
                if (pair.size() == 2) {
                    // Keys get no candidate classes, so a key tag must be a native tag or carry a
                    // type attribute; values may also match valueClasses.
                    putEntry(target, readValue(pair.get(0), null, null, null), readValue(pair.get(1), null, null, valueClasses(target)));
                }
            } else if (target instanceof Collection) {
                addItem(target, readValue(child, null, null, itemClasses(target)));
            } else if (m_strict) {
                throw new XmlParseException("unexpected element [" + child.getNodeName() + "] in [" + el.getNodeName() + "]");
            }
        }
        // Runs after the children for every object filled, including one whose element was empty.
        applySkippedDefaults(target, target.getClass());
    }

    @SuppressWarnings("unchecked")
    private static void addItem(Object target, Object item) {
        ((Collection<Object>) target).add(item);
    }

    @SuppressWarnings("unchecked")
    private static void putEntry(Object target, Object key, Object value) {
        ((Map<Object, Object>) target).put(key, value);
    }

    private void fillField(Object target, String varName, Element child) throws XmlParseException {
        FieldMetadata field = findField(target.getClass(), varName);
        // A field that the class no longer has is only logged when not strict.
        if (field == null) {
            if (m_strict) {
                throw new XmlParseException("no field [" + varName + "] in [" + target.getClass().getName() + "]");
            }
            AppUtils.logDetail("field [" + varName + "] of [" + target.getClass().getName() + "] is gone, skipped");
            return;
        }
        try {
            field.makeAccessible();
            // The current value is passed so that nested objects, lists and maps are filled in
            // place and references to them held elsewhere stay valid.
            Object value = readValue(child, field.getType(), field.get(target), null);
            // A null for a primitive field, from a null tag or missing text, is skipped and the
            // field keeps its value.
            if (value != null || !field.getType().isPrimitive()) {
                field.set(target, value);
            }
        } catch (IllegalAccessException | IllegalArgumentException ex) {
            throw new XmlParseException("can't set [" + varName + "] of [" + target.getClass().getName() + "]", ex);
        }
    }

    private static FieldMetadata findField(Class<?> clazz, String varName) {
        // Walks up to the first library class, and the first match wins, so a subclass field hides
        // a base field with the same member name.
        for (Class<?> c = clazz; c != null && !XmlGenerator.isLibraryClass(c); c = c.getSuperclass()) {
            for (FieldMetadata f : ClassMetadata.getInstance().getFields(c)) {
                // Uses isWritten, so transient, non-m_ and skipped fields can't be set even when
                // an element names them.
                if (XmlGenerator.isWritten(f) && Util.toMemberName(f.getName()).equals(varName)) {
                    return f;
                }
            }
        }
        return null;
    }

    private static void applySkippedDefaults(Object target, Class<?> clazz) {
        // Resets every field whose SkipSerialization text is non-empty, with or without the m_
        // prefix; a failed conversion is logged, not thrown.
        for (Class<?> c = clazz; c != null && !XmlGenerator.isLibraryClass(c); c = c.getSuperclass()) {
            for (FieldMetadata f : ClassMetadata.getInstance().getFields(c)) {
                SkipSerialization skip = f.getField().getAnnotation(SkipSerialization.class);
                if (skip != null && AppUtils.isNotEmpty(skip.value())) {
                    try {
                        f.makeAccessible();
                        f.set(target, NativeValueConverter.parseValue(f.getType(), skip.value()));
                    } catch (Exception ex) {
                        AppUtils.logError("can't reset [" + f.getName() + "]", ex);
                    }
                }
            }
        }
    }

    /**
     * declared comes from the field, current is the field's present value, and candidates are the
     * classes a container accepts for untyped tags.
     */
    private Object readValue(Element el, Class<?> declared, Object current, Class<?>[] candidates) throws XmlParseException {
        if (Util.NULL_TAG.equals(el.getNodeName())) {
            return null;
        }
        Class<?> type = resolveType(el, declared, candidates);
        try {
            if (XmlGenerator.isNative(type)) {
                return parseNative(type, Util.decodeXmlString(Util.getNodeText(el)));
            }
            if (type.isArray()) {
                List<Element> items = children(el);
                // Arrays are always new and sized to the element count; items are read with the
                // component type as their declared class, so a typed item can be a subclass.
                Object array = Array.newInstance(type.getComponentType(), items.size());
                for (int i = 0; i < items.size(); i++) {
                    Array.set(array, i, readValue(items.get(i), type.getComponentType(), null, null));
                }
                return array;
            }
            // a value that resolves to a shared instance is read into a new object, never into the shared one
            Object o = current != null && current.getClass() == type && !(current instanceof IReadResolvable) ? current : Util.instantiate(type);
            fill(o, el);
            // The object returned may be the one that applyReadResolve substitutes rather than o.
            return Util.applyReadResolve(o);
        } catch (XmlParseException ex) {
            throw ex;
        } catch (Exception ex) {
            // Other failures, such as a number that won't parse or a missing enum constant, are
            // reported with the element and the class.
            throw new XmlParseException("can't read [" + el.getNodeName() + "] as [" + type.getName() + "]", ex);
        }
    }

    private static Class<?> resolveType(Element el, Class<?> declared, Class<?>[] candidates) throws XmlParseException {
        // Order: the type attribute, then a declared class other than Object, then NATIVE_TAGS by
        // tag, then the candidates.
        String typeName = el.getAttribute(Util.TYPE_DEFINITION);
        try {
            if (AppUtils.isNotEmpty(typeName)) {
                return ClassResolver.resolve(typeName);
            }
        } catch (ClassNotFoundException ex) {
            // An unknown type attribute is fatal only when there is no declared class; otherwise
            // it is logged and the declared class is used.
            if (declared == null) {
                throw new XmlParseException("unknown class [" + typeName + "]", ex);
            }
            AppUtils.info("could not find class [" + typeName + "]");
        }
        if (declared != null && declared != Object.class) {
            return declared;
        }
        // For list items and map entries declared is null, so the tag decides.
        Class<?> byTag = Util.findClassByName(el.getNodeName(), XmlGenerator.NATIVE_TAGS);
        if (byTag == null && candidates != null) {
            byTag = Util.findClassByName(el.getNodeName(), candidates);
        }
        if (byTag == null) {
            throw new XmlParseException("no class for element [" + el.getNodeName() + "]");
        }
        return byTag;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object parseNative(Class<?> type, String text) throws ClassNotFoundException {
        if (text == null) {
            return null;
        }
        if (type == Class.class) {
            return ClassResolver.resolve(text);
        }
        if (type == short.class || type == Short.class) {
            return Short.valueOf(text);
        }
        // A constant with a body has an anonymous subclass, so its enum is the superclass.
        Class<?> enumType = type.isEnum() ? type : type.getSuperclass() != null && type.getSuperclass().isEnum() ? type.getSuperclass() : null;
        if (enumType != null) {
            for (Object constant : enumType.getEnumConstants()) {
                // Safe strings are tried first; Enum.valueOf then throws IllegalArgumentException
                // for unknown text, which readValue wraps.
                if (constant instanceof ISafeEnumXmlable && ((ISafeEnumXmlable) constant).toSafeString().equals(text)) {
                    return constant;
                }
            }
            return Enum.valueOf((Class) enumType, text);
        }
        return NativeValueConverter.parseValue(type, text);
    }

    private static Class<?>[] itemClasses(Object list) {
        // getSupportedClasses wins when it is non-null; otherwise a public getItemClasses is
        // called by reflection.
        if (list instanceof FlexibleListOfXmlables) {
            Class<?>[] classes = ((FlexibleListOfXmlables<?>) list).getSupportedClasses();
            if (classes != null) {
                return classes;
            }
        }
        return classesOf(list, "getItemClasses");
    }

    private static Class<?>[] valueClasses(Object map) {
        if (map instanceof MapOfXmlables) {
            Class<?>[] classes = ((MapOfXmlables<?>) map).getValueClasses();
            if (classes != null) {
                return classes;
            }
        }
        return classesOf(map, "getSupportedClasses");
    }

    private static Class<?>[] classesOf(Object o, String methodName) {
        try {
            // getMethod finds only public methods; a missing method, a failing call or a wrong
            // return type all give null.
            Method m = o.getClass().getMethod(methodName);
            return (Class<?>[]) m.invoke(o);
        } catch (Exception ex) {
            return null;
        }
    }

    private static List<Element> children(Element el) {
        List<Element> result = new ArrayList<Element>();
        NodeList nodes = el.getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++) {
            // Keeps only element nodes, in order: whitespace and comments between items are
            // ignored, and array indexes and key-before-value depend on this order.
            if (nodes.item(i).getNodeType() == Node.ELEMENT_NODE) {
                result.add((Element) nodes.item(i));
            }
        }
        return result;
    }
}
