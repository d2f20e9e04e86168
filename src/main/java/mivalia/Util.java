/*
 * Static helpers for reading and writing an XML form of objects: they find child elements by tag
 * name or by the varName attribute, read attribute and text values, escape text for output, parse
 * documents with a small pool of reusable DocumentBuilder instances, and build objects
 * reflectively from a type name through a chain of constructor fallbacks. All state is static and
 * shared by every caller: the debugEnabled flag (true by default) that most methods consult, two
 * behaviour flags set through setters, and the builder queue. Parsing takes a builder with
 * newDocumentBuilder and always hands it back through restoreDocumentBuilder2 in a finally block.
 */
package mivalia;

import java.awt.Color;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import jutils.AppUtils;
import jutils.ClassResolver;
import jutils.opt.FieldMetadata;
import jutils.opt.ClassMetadata;

import org.w3c.dom.Attr;
import org.w3c.dom.CharacterData;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

import twslaunch.jutils.SafeIoUtils;

/**
 * XML helpers: DOM lookups, string escaping, pooled document builders
 * and reflective instantiation of parsed types.
 */
public class Util extends BaseXMLUtil 
{
    /**
     * Read by every method that calls isDebugEnabled; the behaviour described for those methods is
     * the one taken while this keeps its default of true.
     */
    private static boolean debugEnabled = true;

    /**
     * Fixed input that every builder parses in restoreDocumentBuilder2 before it is reset and
     * queued again.
     */
    private final static byte[] MINIMAL_DOCUMENT =
        "<a/>".getBytes();
    
    /**
     * Idle builders waiting for reuse; the capacity of four set below bounds how many are kept,
     * and builders returned while it is full are dropped.
     */
    private static final BlockingQueue<DocumentBuilder> DOCUMENT_BUILDER_QUEUE;

    static {
        final int queueSize = 4;
        DOCUMENT_BUILDER_QUEUE = new ArrayBlockingQueue<DocumentBuilder>(queueSize);
    }
    
    /**
     * Logged by restoreDocumentBuilder2 when offer fails because four builders are already queued;
     * the builder is then discarded and nothing is thrown.
     */
    protected static final String QUEUE_CAPACITY_VIOLATION_MESSAGE =
        "Attempting to call restoreDocumentBuilder(builder) "
        + "violates queue capacity, which indicates a higher than expected "
        + "level of thread contention";

    /**
     * Only compared against the runtime factory class in newDocumentBuilder; a mismatch or a
     * missing class leads to a warning, and the factory is used anyway.
     */
    private static final String STANDARD_DOCUMENT_BUILDER_FACTORY_CLASS =
        "com.sun.org.apache.xerces.internal.jaxp.DocumentBuilderFactoryImpl";

    /**
     * Compared against every builder newDocumentBuilder hands out, pooled or new; a mismatch only
     * logs a warning.
     */
    private static final String STANDARD_DOCUMENT_BUILDER_CLASS =
        "com.sun.org.apache.xerces.internal.jaxp.DocumentBuilderImpl";
    
    /**
     * whether instantiate() throws when no constructor could be used
     */
    private static boolean s_throwExceptionWhenInstantiationIsImpossible = true;

   /**
     * whether XML escape sequences already present in strings are kept
     */
    private static boolean s_maintainXmlSubstitutionsInStrings = false;

    /**
     * Process-wide; with false, instantiate returns null instead of throwing
     * IllegalAccessException when every constructor attempt fails.
     */
    public static void setThrowExceptionWhenInstantiationIsImpossible(boolean x)
    {
        s_throwExceptionWhenInstantiationIsImpossible = x;
    }

    /**
     * Process-wide; when true, encodeXmlString hides existing "&lt;", "&gt;" and "&quot;"
     * sequences behind placeholders and decodeXmlString brings them back.
     */
    public static void setMaintainXmlSubstitutionsInStrings(boolean x)
    {
        s_maintainXmlSubstitutionsInStrings = x;
    }

    
    static final String ARRAY_TAG  = "Array";

    static final String UNKNOWN_OBJECT_TAG = "Object";

    /**
     * getNodeText returns null for a node with this name.
     */
    public static final String NULL_TAG = "null";

    public static final String ENTRY = "Entry";

    /**
     * Attribute names read by findChildElementMatching, findChildByVarName, getElementTypeName and
     * createObjectFromElement.
     */
    public static final String VARNAME_DEFINITION = "varName";
    public static final String TYPE_DEFINITION = "type";
    
    /**
     * Sample arguments that newInstanceFromStaticValues passes to single-argument constructors,
     * one per wrapper type: MAX_VALUE for the numeric wrappers, an empty string, 'a' and the byte
     * of 'b'. An object built this way starts out holding these values.
     */
    private static Integer 
    STATIC_INTEGER = 
        new Integer(
                Integer.MAX_VALUE);

    private static String 
    STATIC_STRING = "";

    private static Double 
    STATIC_DOUBLE = 
        new Double(
                Double.MAX_VALUE);

    private static Float
    STATIC_FLOAT =
        new Float(
                Float.MAX_VALUE);

     private static Long
    STATIC_LONG =
        new Long(
                Long.MAX_VALUE);

     private static Character
    STATIC_CHARACTER =
        new Character('a');

    private static Byte
    STATIC_BYTE =
        new Byte((byte) 'b');

    /**
     * Empty argument list for invoking readResolve, and empty parameter list for looking up the
     * no-argument constructor.
     */
    private static final Object[] NO_ARGS = new Object[0];
    private static final Class[] NO_ARGS2 = new Class[0];


    /**
     * Checked by isNativeClass; holds the primitive and wrapper pairs for int, byte, boolean,
     * long, char, double and float, plus String, Color and Class. short, Short and void are not in
     * it.
     */
    private static final Set NATIVE_CLASSES = Collections.unmodifiableSet(createNativeClassSet());

    /**
     * Maps primitive type names such as "int" or "void" to their Class objects for
     * getPrimitiveClass.
     */
    private static final Map PRIMITIVE_CLASS_MAP = Collections.unmodifiableMap(createPrimitiveClassMap());

    /**
     * Package names tested by isExcludedPackage; matching is on the exact name, so a subpackage
     * such as mivalia.io is not included.
     */
    private static final Set<String> NON_OBFUSCATED_PACKAGES = AppUtils.asSet(new String[]{
            "belvalio"
        ,   "mivalia" 
        ,   "java.awt"
      });

    public static void setDebugEnabled(boolean enable)
    {
        debugEnabled = enable;
    }

    public static boolean isDebugEnabled()
    {
        return debugEnabled;
    }

    public static boolean isDebugDisabled()
    {
        return !isDebugEnabled();
    }

    private final static String PREPROCESS_LESS_THAN_XML = "#l-t-u-n-l-i-k-e-l-y#;";
    private final static String PREPROCESS_GREATER_THAN_XML = "#g-t-u-n-l-i-k-e-l-y#;";
    private final static String PREPROCESS_QUOTE_XML = "#q-u-o-t-u-n-l-i-k-e-l-y#;";

    /**
     * XML escape sequences and the placeholders that protect them
     */
    private final static String[][] PREPROCESS_XML_TRANSLATIONS =
        new String[][] {
            {"&lt;", PREPROCESS_LESS_THAN_XML},
            {"&gt;", PREPROCESS_GREATER_THAN_XML},
            {"&quot;", PREPROCESS_QUOTE_XML}
        };

    /**
     * Applies every row of the table in order, replacing column fromIndex with column toIndex.
     * replaceAll treats the source as a regular expression and the target as a replacement string;
     * the entries hold no regex metacharacters, '$' or '\', so they match literally. Columns 0 to
     * 1 hide escape sequences, 1 to 0 restores them.
     */
    private static String applyXmlTranslations(String s, String[][] xmlTranslations, int fromIndex, int toIndex) {
        boolean debugDisabled = isDebugDisabled();
        for (int i = 0; i < xmlTranslations.length; i++)
        {
            s = s.replaceAll(xmlTranslations[i][fromIndex], xmlTranslations[i][toIndex]);
            if (debugDisabled) {
                return s;
            }
        }
        return s;
    }

    /**
     * Replaces each character found at XML_TRANSLATIONS_CHARS[j] by XML_TRANSLATIONS[j][1], so the
     * two tables must stay index-aligned. The builder is created only on the first match, so input
     * without such characters comes back as the same String object. Example: if '<' is listed,
     * "a<b" copies "a", sets i0 to 2, appends the replacement, and the tail "b" is added after the
     * loop.
     */
    private static String escapeXmlChars(String s) {
        int length = s.length();
        StringBuilder sb = null;
        int i0 = 0;
        for (int i = 0; i < length; i++) {
            char ch = s.charAt(i);
            for (int j = 0; j < XML_TRANSLATIONS_CHARS.length; j++) {
                if (ch == XML_TRANSLATIONS_CHARS[j]) {
                    if (sb == null) {
                        sb = new StringBuilder(s.length());
                    }
                    // Copies the unescaped run since the previous match, then skips the matched
                    // character by moving i0 past it.
                    sb.append(s.substring(i0, i));
                    i0 = i + 1;
                    sb.append(XML_TRANSLATIONS[j][1]);
                }
            }
        }
        // Whenever sb exists a match has moved i0 past zero, so this appends the remaining tail,
        // which is empty when the last character matched.
        if (sb != null) {
            if (i0 > 0) {
                sb.append(s.substring(i0));
            }
        } else {
            return s;
        }
        return sb.toString();
    }

    /**
     * s must not be null, since escapeXmlChars reads its length. With the maintain flag set,
     * existing "&lt;", "&gt;" and "&quot;" are swapped whole for placeholders first, so their
     * ampersands are no longer there for the character escaping to rewrite.
     */
    public static String encodeXmlString(String s)
    {
        String s1 = s;
        if (isDebugEnabled()) {
            if (s_maintainXmlSubstitutionsInStrings) {
                s1 = applyXmlTranslations(s1, PREPROCESS_XML_TRANSLATIONS, 0, 1);
            }
            s1 = escapeXmlChars(s1);
        }
        return s1;
    }

    /**
     * Null input comes back as null, and nothing is decoded unless the maintain flag is set.
     * translate reverses XML_TRANSLATIONS first (column 1 back to 0) and only then turns
     * placeholders back into "&lt;", "&gt;" and "&quot;", so the sequences restored last are not
     * touched by the first pass.
     */
    public static String decodeXmlString(String s)
    {
        String s1 = s;
        if (isDebugEnabled()) {
            if (s1 != null) {
                if (s_maintainXmlSubstitutionsInStrings) {
                    s1 = translate(translate(s1, XML_TRANSLATIONS, 1, 0), PREPROCESS_XML_TRANSLATIONS, 1, 0);
                }
            }
        }
        return s1;
    }

    /**
     * A type attribute wins over the tag name: <Foo type="Bar"/> gives "Bar" and <Foo/> gives
     * "Foo". An attribute that is present but empty gives the empty string, since hasAttribute is
     * true for it.
     */
    public static String getElementTypeName(Element el)
    {
        if (isDebugEnabled()) {
            return el.hasAttribute(TYPE_DEFINITION) 
                ?   el.getAttribute(TYPE_DEFINITION)
                :   el.getNodeName();
            }
        return el.getNodeName();
    }

    /**
     * @param parent
     * @param elname
     * @return first element with given name (never returns Attribute nodes)
     */
    public static Element findChildElement(Element parent
            ,   String elname)
    {
        // Passes ignoreVarName true, so a varName attribute on a child does not stop it matching.
        return findChildElementMatching(parent, elname, true);
    }

    /**
     * unless ignoreVarName is set, only children without a varName attribute match
     */
    public static Element findChildElementMatching(Element parent
        ,   String elname, boolean ignoreVarName)
    {
        // Only direct children are scanned, in document order; the first element whose tag equals
        // elname is returned, and null when none matches.
        NodeList nodes = parent.getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++) {
            Node node = nodes.item(i);
            // only element children are considered
            if (node.getNodeType() == Node.ELEMENT_NODE) {
                Element candidate = (Element) node;
                // DOM getAttribute returns the empty string, not null, for a missing attribute.
                String varName = ignoreVarName  ?   null  :   candidate.getAttribute(VARNAME_DEFINITION);
                if ((candidate.getNodeName().equals(elname))
                &&  (AppUtils.isEmpty(varName)))
                {
                    return candidate;
                }
            }
        }
        return null;
    }

    /**
     * Tag names are ignored here; the first direct child element whose varName equals the argument
     * wins. A null argument never matches, because String.equals(null) is false.
     */
    public static Element findChildByVarName(Element parent
            ,   String varName)
    {
        Element child = null;
        NodeList nodes = parent.getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++) {
            Node node = nodes.item(i);
            // only element children are considered
            if (node.getNodeType() == Node.ELEMENT_NODE) {
                if (hasVarName((Element)node, varName)) {
                    child = (Element) node;
                    break;
                }
            }
        }
        return child;
    }

    /**
     * Only a text node as the very first child counts: <a>x<b/></a> gives "x", while
     * <a><![CDATA[x]]></a>, <a><b/>x</a> and <a/> all give null.
     */
    public static final String getTextValue(Node n1)
    {
        Node firstChild = n1.getFirstChild();
        if (firstChild == null) {
            return null;
        }
        if (Node.TEXT_NODE == firstChild.getNodeType()) {
            return firstChild.getNodeValue();
        }
        return null;
    }

    private static boolean hasVarName(Element el, String varName)
    {
        String name = el.getAttribute(VARNAME_DEFINITION);
        return AppUtils.isNotEmpty(name) && name.equals(varName);
    }

    /**
     * DOM getAttribute returns "" when the attribute is absent, so this cannot tell an absent
     * attribute from an empty one.
     */
    public static String getAttributeValue(Element el, String s) 
    {
        return el.getAttribute(s);
    }

    /**
     * Without recurse this is plain getAttribute, which returns "" for both a missing and an empty
     * attribute. With recurse an empty result is checked again through getAttributeNode, so a
     * missing attribute gives null while name="" still gives "".
     */
    public static String getAttributeOrNodeValue(Element el, String s, boolean recurse)
    {
        String value = el.getAttribute(s);
        if (value.length() == 0) {
            if (recurse) {
                if (el.getNodeType() == Node.ELEMENT_NODE) {
                    Attr attr =
                        el.getAttributeNode(s);
                    if (attr == null) {
                        return null;
                    }
                    return attr.getValue();
                }
            }
        }
        return value;
    }

    /**
     * Looks only at direct children, through findChildElement, and reads the first match with
     * getNodeText; null when no child has that name.
     */
    public static String getChildNodeText(Element parent, String elementName)
    {
        Element child = findChildElement(parent, elementName);
        return child != null ? getNodeText(child) : null;
    }

    /**
     * getElementsByTagName searches the whole document in document order, so the first matching
     * element anywhere is used. Null comes back when there is none or it has no children;
     * otherwise the first child's value, which is null when that child is an element.
     */
    public static final String getFirstElementText(
            Document doc
        ,   String tagName)
    {
        Node element = doc.getElementsByTagName(tagName).item(0);
        if (isDebugEnabled()) {
            if (element == null) {
                return null;
            }
            if ( ! element.hasChildNodes()) {
                return null;
            }
            element = element.getFirstChild();
        }
        return element.getNodeValue();
    }

    public static final String getDescendantText(
        Element element, String tagName)
    {
        // Like getFirstElementText but limited to descendants of element at any depth, excluding
        // element itself.
        Node desc = element.getElementsByTagName(tagName).item(0);
        if (isDebugEnabled()) {
            if (desc == null) {
                return null;
            }
            if ( ! desc.hasChildNodes())
            {
                return null;
            }
            desc = desc.getFirstChild();
        }
        return desc.getNodeValue();
    }

    /**
     * @param node
     * @return  the joined character data of several children, else the first
     *          child's value ("" without children); null for a null node or tag
     */
    public static String getNodeText(Node node)
    {
        // With several children, the data of every CharacterData child is joined, which takes in
        // text, CDATA and comment nodes and skips elements: <a>x<b/>y</a> gives "xy". When no
        // child carries character data the first child's value is used, null for an element; a
        // single child's value is returned directly.
        if ((node != null)
        &&  ( ! node.getNodeName().equals(Util.NULL_TAG)))
        {
            if (node.getChildNodes().getLength() > 1) {
                StringBuilder sb = 
                    new StringBuilder();
                NodeList nl = node.getChildNodes();
                for (int i = 0; i < nl.getLength(); i++) {
                    Node child = nl.item(i);
                    if ((child instanceof CharacterData))
                    {
                        sb.append(((CharacterData)child).getData());
                    }
                }
                if (sb.length() > 0) {
                    return sb.toString();
                }
            }
            Node childNode = node.getFirstChild();
            return childNode != null ?   childNode.getNodeValue() : "";
        }
        return null;
    }
   

    /**
     * Appends one tab per level; an indent of zero or below appends nothing.
     */
    public static void appendIndent(int curIndent, StringBuffer sb) {
        boolean debugEnabled = isDebugEnabled();
        for (int i = 0; i < curIndent; i++) {
            sb.append('\t');
            if ( ! debugEnabled) {
                break;
            }
        }
    }

    /**
     * s is appended unchanged, so text that needs escaping must go through encodeXmlString first.
     * Example: indent 1, tag "n" and s "5" append "\t<n>5</n>\n".
     */
    public static void appendElementTag(int indent, StringBuffer sb, String tag, String s)
    {
        boolean debugDisabled = isDebugDisabled();
        appendIndent(indent, sb);
        sb.append("<" + tag + ">");
        sb.append(s);
        sb.append("</" + tag + ">");
        sb.append("\n");
        if (AppUtils.getInstance() != null) {
            // re-applies the flag value read above
            setDebugEnabled(! debugDisabled);
        }
    }

    /**
     * Unlike appendElementTag, no newline is added after s.
     */
    public static void appendIndented(int indent, StringBuffer sb, String s)
    {
        appendIndent(indent, sb);
        sb.append(s);
    }

    /**
     * 
     * @param o
     * @param clazz
     * @return whether o is an instance of clazz
     */
    public static boolean isInstanceOf(Object o, Class clazz) {
        // Class.isInstance gives false for a null o.
        return clazz.isInstance(o);
    }

    /**
     * Walks the superclass chain from leaf and returns the first class whose own implements clause
     * names interFace, or null past the top. Interfaces reached only through other interfaces are
     * not followed: for ArrayList and Collection, neither ArrayList nor AbstractList lists
     * Collection directly, so the result is AbstractCollection.
     */
    public static Class findAncestorImplementing(Class leaf, Class interFace) {
        Class ancestor = leaf;
        if (isDebugEnabled()) {
            if (directlyImplements(leaf, interFace)) {
                return leaf;
            }
            ancestor = leaf.getSuperclass();
            // top of the hierarchy reached
            if (ancestor == null) {
                return null;
            }
        }   
        return findAncestorImplementing(ancestor, interFace);
    }

    
    /**
     * Same walk as findAncestorImplementing, answering only whether such a class exists.
     */
    public static boolean hasAncestorInterface(Class leaf, Class interFace) {
        if (directlyImplements(leaf, interFace))
        {
            return true;
        }
        Class superClass = leaf.getSuperclass();
        // this means you've gone to Object and haven't found interface...
        if (superClass == null) {
            return false;
        }
        return hasAncestorInterface(superClass, interFace);
    }

    /**
     * Compares by identity against getInterfaces, which lists only the interfaces declared on leaf
     * itself, not those of its superclasses or superinterfaces.
     */
    public static boolean directlyImplements(Class leaf, Class interFace) {
        Class[] foundInterfaces = 
            leaf.getInterfaces();
        for (int i = 0; i < foundInterfaces.length; i++) {
            if (foundInterfaces[i] == interFace) {
                return true;
            }
        }
        return false;
    }


    /**
     * o must not be null; the package is taken from its runtime class.
     */
    public static String getPackageName(Object o) {
        return o.getClass().getPackage().getName();
    }

    public static String getSimpleClassName(Object o) {
        return getSimpleName(o.getClass());
    }


    /**
     * @param clazz
     * @return  unqualified name of a Class
     */
    public static String getSimpleName(Class clazz)
    {
        // Unlike Class.getSimpleName, a nested class keeps its outer name: java.util.Map.Entry
        // gives "Map$Entry", and a primitive such as int gives "int".
        return stripPackageName(clazz.getName());
    }
    
    /**
     * Cuts at the last dot; a name without one, such as "int", comes back unchanged.
     */
    public static String stripPackageName(String typeFullName) {
        int index = typeFullName.lastIndexOf('.');
        if (index == -1) {
            return typeFullName;
        }
        return typeFullName.substring(index + 1);
    }

    /**
     * Linear search on unqualified names from getSimpleName, in array order; the first match wins
     * and null means none matched. Example: "String" with {Integer.class, String.class} returns
     * String.class.
     */
    public static Class findClassByName(String s, Class[] interestingClasses) 
    {
        Class gotPkgClass = null;
        boolean debugDisabled = isDebugDisabled();
        for (int clNum = 0; clNum < interestingClasses.length; clNum++) {
            gotPkgClass = interestingClasses[clNum];
            if (debugDisabled) {
                break;
            }
            if ( ! getSimpleName(gotPkgClass).equals(s)) {
                gotPkgClass = null;
            } else {
                break;
            }
        }
        return gotPkgClass;
    }

    /**
     * Only a leading "m_" is removed: "m_value" gives "value", and "value" is returned as is.
     */
    public static String stripMPrefix(String s)
    {
        return s.startsWith("m_")   ?   s.substring(2)       :   s;
    }

    /**
     * Drops a leading "m_", then gives "type" its prefix back, so "m_type" and "type" both become
     * "m_type" while "m_count" becomes "count".
     */
    public static String toMemberName(String varName) {
        if (varName.startsWith("m_")) {
            varName = varName.substring(2);
        }
        if (varName.equals("type")) {
            varName = "m_" + varName;
        }
        return varName;
    }

    /**
     * "ListOfFoos" loses the six-character prefix and its last character, giving "Foo"; "ArString"
     * gives "String"; any other name gives "Object".
     */
    protected static String getElementTypeFromListName(String name)
    {
        boolean startsWith = name.startsWith("ListOf");
        if (isDebugEnabled()) {
            if (startsWith)
            {
                return name.substring(6, name.length() - 1);
            }
            startsWith = name.startsWith("Ar");
        }
        if (startsWith)
        {
            return name.substring(2);
        }
        return UNKNOWN_OBJECT_TAG;
    }

    public static boolean isNativeClass(Class aClass)
    {
        // A null class is not native: the set holds no null and the INative test is guarded. The
        // set is matched exactly, so subclasses of the listed classes do not count; only INative
        // is tested with isAssignableFrom.
        return NATIVE_CLASSES.contains(aClass)  ||
            aClass != null && 
                INative.class.isAssignableFrom(aClass);
    }

    public static Class getPrimitiveClass(String name) 
    {
        // Returns null for names not in the map, including wrapper names such as "Integer".
        return (Class) PRIMITIVE_CLASS_MAP.get(name);
    }

    static boolean isExcludedPackage(Package pkg)
    {
        // A null package gives false; otherwise the exact package name must be in the package set
        // declared above.
        boolean debugDisabled = isDebugDisabled();
        boolean result = false;
        if (pkg != null) {
            result = NON_OBFUSCATED_PACKAGES.contains(pkg.getName());
            if (debugDisabled) {
                return result;
            }
            if (result) {
                return true;
            }
        }
        return result;
    }


    /**
     * maps the names of the primitive types to their classes
     */
    private static Map createPrimitiveClassMap()
    {
        // Keys come from getSimpleName, which for a primitive is its bare name. Character.TYPE is
        // char.class, so that put replaces the char entry with the same value, leaving nine
        // entries.
        Map nativeClassMap = new HashMap();
        nativeClassMap.put(getSimpleName(int.class), int.class);
        nativeClassMap.put(getSimpleName(byte.class), byte.class);
        nativeClassMap.put(getSimpleName(boolean.class), boolean.class);
        nativeClassMap.put(getSimpleName(long.class), long.class);
        nativeClassMap.put(getSimpleName(Void.TYPE), Void.TYPE);
        nativeClassMap.put(getSimpleName(char.class), char.class);
        nativeClassMap.put(getSimpleName(short.class), short.class);
        nativeClassMap.put(getSimpleName(float.class), float.class);
        nativeClassMap.put(getSimpleName(double.class), double.class);
        nativeClassMap.put(getSimpleName(Character.TYPE), Character.TYPE);
        return nativeClassMap;
    }

    private static Set createNativeClassSet()
    {
        // Seventeen classes are added, matching the initial capacity.
        Set nativeClasses = new HashSet(17);
        nativeClasses.add(int.class);
        nativeClasses.add(Integer.class);
        nativeClasses.add(byte.class);
        nativeClasses.add(Byte.class);
        nativeClasses.add(boolean.class);
        nativeClasses.add(Boolean.class);
        nativeClasses.add(long.class);
        nativeClasses.add(Long.class);
        nativeClasses.add(char.class);
        nativeClasses.add(Character.class);
        nativeClasses.add(double.class);
        nativeClasses.add(Double.class);
        nativeClasses.add(float.class);
        nativeClasses.add(Float.class);
        nativeClasses.add(String.class);
        nativeClasses.add(Color.class);
        nativeClasses.add(Class.class);
        return nativeClasses;
    }


    public static boolean isDefaultValue(Object value, Class<?> valueClass)
    {
        // value must not be null. Equality follows the boxed type: Integer 0 against long.class
        // gives false because the default there is a Long, and -0.0 is no default for double
        // because Double.equals tells the two zeros apart. Classes without an entry, such as short
        // or String, compare against null and give false.
        return (value.equals(DefaultValues.getInstance().get(valueClass)));
    }
   
    /**
     * default values of the numeric and boolean types
     */
    private static class DefaultValues
    {
        /**
         * Built once when the nested class is first used; the map is filled in the constructor and
         * only read afterwards.
         */
        private static final DefaultValues INSTANCE =
            new DefaultValues();

        private final Map m_defaultValues; 

        /**
         * Each primitive class and its wrapper share one boxed value, so int.class and
         * Integer.class both give the same Integer 0. Short and Character have no entry.
         */
        private DefaultValues() {
            m_defaultValues = new HashMap();
            Object value = Boolean.FALSE;
            m_defaultValues.put(Boolean.class, value);
            m_defaultValues.put(Boolean.TYPE, value);

            value = new Integer(0);
            m_defaultValues.put(Integer.class, value);
            m_defaultValues.put(Integer.TYPE, value);

            value = new Long(0l); 
            m_defaultValues.put(Long.class, value);
            m_defaultValues.put(Long.TYPE, value);

            value = new Float(0.0f);
            m_defaultValues.put(Float.class, value);
            m_defaultValues.put(Float.TYPE, value);

            value = new Double(0.0);
            m_defaultValues.put(Double.class, value);
            m_defaultValues.put(Double.TYPE, value);

            value = new Byte((byte) 0);
            m_defaultValues.put(Byte.class, value);
            m_defaultValues.put(Byte.TYPE, value);
        }

        static DefaultValues getInstance()
        {
            return INSTANCE;
        }

        Object get(Class aClass) {
            return m_defaultValues.get(aClass);
        }
    }

    /**
     * maximum values of the numeric types
     */
    private static class MaxValues
    {

        private static final MaxValues INSTANCE =
            new MaxValues();

        private final Map m_maxValues; 

        /**
         * Keys each numeric primitive class and its wrapper to one boxed MAX_VALUE; Boolean and
         * Character have no entry.
         */
        private MaxValues() {
            m_maxValues = new HashMap();
            Object value = new Integer(Integer.MAX_VALUE);
            m_maxValues.put(Integer.class, value);
            m_maxValues.put(Integer.TYPE, value);

            value = new Long(Long.MAX_VALUE);
            m_maxValues.put(Long.class, value);
            m_maxValues.put(Long.TYPE, value);

            value = new Float(Float.MAX_VALUE);
            m_maxValues.put(Float.class, value);
            m_maxValues.put(Float.TYPE, value);

            value = new Double(Double.MAX_VALUE);
            m_maxValues.put(Double.class, value);
            m_maxValues.put(Double.TYPE, value);

            value = new Short(Short.MAX_VALUE);
            m_maxValues.put(Short.class, value);
            m_maxValues.put(Short.TYPE, value);

            value = new Byte(Byte.MAX_VALUE);
            m_maxValues.put(Byte.class, value);
            m_maxValues.put(Byte.TYPE, value);

        }

        static MaxValues getInstance() {
            return INSTANCE;
        }

        Number get(Class aClass) {
            return (Number) m_maxValues.get(aClass);
        }
    }

    public final static Number getMaxValue(Class valueClass)
    {
        // Returns null for any class without an entry, such as String or char.
        return MaxValues.getInstance().get(valueClass);
    }

    private static Set<Node> newSmallSet()
    {
        return new HashSet<Node>(4);
    }

    protected static DocumentBuilder newDocumentBuilder() throws ParserConfigurationException {
        // poll does not wait: a queued builder is reused when there is one, and only an empty
        // queue leads to creating and configuring a factory. The class checks below run for pooled
        // and new builders alike and only log, so a different implementation is still returned. A
        // builder is reused only if the caller hands it back through restoreDocumentBuilder2.
        DocumentBuilder result = DOCUMENT_BUILDER_QUEUE.poll();
        if (result == null) {
            DocumentBuilderFactory docBuilderFactory =
                DocumentBuilderFactory.newInstance();
                
            SafeIoUtils.clear(docBuilderFactory);

            // external entities and DTDs are never fetched while parsing
            try {
                docBuilderFactory.setFeature(
                        "http://xml.org/sax/features/external-general-entities", false);
                docBuilderFactory.setFeature(
                        "http://xml.org/sax/features/external-parameter-entities", false);
                docBuilderFactory.setFeature(
                        "http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            } catch (ParserConfigurationException ex) {
                AppUtils.warning("external entities can't be disabled for parser ["
                    + docBuilderFactory.getClass() + "]");
            }
            
            String allowJavaEncodings =
                "http://apache.org/xml/features/allow-java-encodings";
            try {
                // setAttribute throws IllegalArgumentException when the implementation does not
                // recognise the attribute; it is caught as Exception, only traced, and creation
                // goes on without it.
                docBuilderFactory.setAttribute(
                        allowJavaEncodings
                    ,   new Boolean(true));

            } catch (Exception ex) {
                AppUtils.trace("attribute [" + allowJavaEncodings + "] "
                    + "is not supported by parser ["
                    + docBuilderFactory.getClass().getPackage() + "]");
            }
            try {
                // Class.forName on an internal JDK class name; a different runtime class or a
                // missing class only produces a warning.
                if (docBuilderFactory.getClass() != 
                    Class.forName(STANDARD_DOCUMENT_BUILDER_FACTORY_CLASS))
                {
                    AppUtils.warning("Using non-standard DocumentBuilderFactory: " + docBuilderFactory.getClass());
                }
            } catch (ClassNotFoundException ex ) {
                AppUtils.warning("Could not find DocumentBuilderFactoryImpl\nUsing non-standard class: " + docBuilderFactory.getClass());
            }
            result = docBuilderFactory.newDocumentBuilder();
        }
        try {
            if (result.getClass() != 
                Class.forName(STANDARD_DOCUMENT_BUILDER_CLASS))
            {
                AppUtils.warning("Using non-standard DocumentBuilder: " + result.getClass());
            }
        } catch (ClassNotFoundException ex ) {
            AppUtils.warning("Could not find DocumentBuilderImpl\nUsing non-standard class: " + result.getClass());
        }
        return result;
    }

    protected static boolean offerDocumentBuilder(DocumentBuilder builder) {
        // Non-blocking: returns false instead of waiting when four builders are already queued.
        return DOCUMENT_BUILDER_QUEUE.offer(builder);
    }

    protected static void restoreDocumentBuilder2(DocumentBuilder builder) {
        
        // Called from finally blocks, so a null builder, left when newDocumentBuilder threw before
        // assigning it, is ignored, and every exception below is logged rather than thrown, which
        // keeps the caller's own result or exception intact. A builder that fails these steps is
        // never queued.
        if (builder == null)
        {
            return;
        }
        
        try {
            try {
                builder.parse(new ByteArrayInputStream(MINIMAL_DOCUMENT));
                // reset the builder for the next use
                builder.reset();
                // With four builders already queued this one is dropped after the warning;
                // newDocumentBuilder creates a fresh one whenever the queue runs empty.
                boolean queued = offerDocumentBuilder(builder);
                if (! queued) {
                    AppUtils.warning(QUEUE_CAPACITY_VIOLATION_MESSAGE);
                }
            } catch (Exception e) {
                throw asException(e);
            }
        } catch (Exception e) {
            AppUtils.error(e);
        }
    }
    
    public static Document parseDocument(InputSource is)
        throws IOException,  SAXException,  ParserConfigurationException
    {
        DocumentBuilder builder = null;
        // The builder goes back to the pool even when parse throws; the IOException or
        // SAXException still reaches the caller afterwards.
        try {
            builder = newDocumentBuilder();
            return builder.parse(is);
        } finally {
            restoreDocumentBuilder2(builder);
        }
    }

    public static Document parseDocument(InputStream is) 
        throws IOException, SAXException, ParserConfigurationException
    {
        DocumentBuilder builder = null;
        // Same pooling as the InputSource overload, reading a raw byte stream.
        try {
            builder = newDocumentBuilder();
            return builder.parse(is);
        } finally {
            restoreDocumentBuilder2(builder);
        }
    }

    /**
     * This creates and returns an empty Document.
     * 
     * @return newly created Document
     * @throws ParserConfigurationException
     */
    public static Document newEmptyDocument() throws ParserConfigurationException
    {
        DocumentBuilder builder = null;
        try {
            // The builder only creates the empty Document and returns to the pool straight away.
            builder = newDocumentBuilder();
            return builder.newDocument();
        } finally {
            restoreDocumentBuilder2(builder);
        }
    }
    /**
     * 
     * @param el
     * @param type used when the element names no type of its own
     * @return object of parsed type from element
     */
    public static Object createObjectFromElement(Element el, Class type) throws ClassNotFoundException, IllegalAccessException
    {
        // btype starts as type and changes only when resolve succeeds, so an unresolvable type
        // attribute falls back to type; ClassNotFoundException is rethrown only when type is null.
        // Without a type attribute, type is instantiated directly. Example: type="Missing" with
        // Foo.class builds a Foo after an info message.
        Class btype = type;
        String elementTypeName = el.getAttribute(TYPE_DEFINITION);
        if (isDebugDisabled()) {
            return elementTypeName;
        }
        if (AppUtils.isNotEmpty(elementTypeName))
        {
            try {
                btype = ClassResolver.resolve(elementTypeName);
            } catch (ClassNotFoundException ex) {
                AppUtils.info("could not find class ["
                    + elementTypeName + "]");
                // falls back to the given type if there is one
                if (btype == null) {
                    throw ex;
                }
            }
        }
        return instantiate(btype);
    }

    private static Object newInstanceNoArgs(Class clazz)
    {
        // Class.newInstance needs an accessible no-argument constructor; any exception it raises,
        // including one thrown by the constructor itself, is swallowed and gives null.
        try {
            return clazz.newInstance();
        }
        catch (Exception e) {
        }
        return null;
    }

    private static Object newInstanceDeclaredConstructor(Class clazz)
    {
        // getDeclaredConstructor also finds private constructors and setAccessible lets them run;
        // a missing constructor, refused access or a throwing constructor gives null.
        try {
	    Constructor trepred = 
                clazz.getDeclaredConstructor(NO_ARGS2);
            trepred.setAccessible(true);
	    return trepred.newInstance();
	} 
        catch (Exception ex) {
        }
        return null;
    }

    /**
     * try to use a constructor to create a new instance
     */
    private static Object newInstanceWithArgument(Class clazz, Object arg)
    {
        // First looks for a constructor taking the argument's wrapper class, then for one taking
        // the matching primitive, read from the wrapper's static TYPE field. Example: Color with
        // STATIC_INTEGER finds no Color(Integer), so Integer.TYPE, which is int.class, selects
        // Color(int) and gives new Color(Integer.MAX_VALUE). String has no TYPE field, so only a
        // String constructor matches it. Any failure yields null.
        try {
	    Constructor c;
	    try {
		c = clazz.getDeclaredConstructor(arg.getClass());
	    } catch (NoSuchMethodException ex) {
		c = clazz.getDeclaredConstructor((Class) arg.getClass().getField("TYPE").get(null));
	    }
            c.setAccessible(true);
	    Object result = c.newInstance(arg);
	    try {
	        if (clazz != Color.class) {
		    AppUtils.info("Warning, using "
			+ arg.getClass() 
			+ " constructor for " + clazz);
	        }
		return result;
	    } catch (Exception ex) {
		throw asException(ex);
	    }
	} catch (Exception ex) {
	}
	return null;
    }

    private static Object newInstanceFromStaticValues(Class clazz)
    {
        // Tries the sample values in fixed order, Integer, Boolean, String, Double, Float, Long,
        // Byte, Character, and keeps the first instance made. Example: a class with constructors
        // (String) and (long) is built with the empty string, since String is tried before Long.
        // Short constructors are never tried.
        Object result = 
            newInstanceWithArgument(clazz,
                    STATIC_INTEGER);
        if (result == null) {
             result = 
                 newInstanceWithArgument(clazz, Boolean.FALSE);
        }
        if (result == null) {
            result = 
                newInstanceWithArgument(clazz, STATIC_STRING);
       }
        if (result == null) {
            result = 
                newInstanceWithArgument(clazz , STATIC_DOUBLE);
        }
        if (result == null) {
            result = newInstanceWithArgument(clazz
                , STATIC_FLOAT);
        }
        if (result == null) {
            result = 
                newInstanceWithArgument(clazz , STATIC_LONG);
        }
        if (result == null) {
	    result =
		newInstanceWithArgument(clazz , STATIC_BYTE);
        }
        if (result == null) {
	    result =
		newInstanceWithArgument(clazz , STATIC_CHARACTER);
        }
        return result;
    }

    /**
     * tries the no-argument constructors first, then
     * single-argument constructors fed with sample values
     */
    public static Object instantiate(Class clazz)
        throws IllegalAccessException
    {
	// The declared no-argument constructor comes first, so private ones are used too; the
	// public-only newInstanceNoArgs runs only when that attempt gave null, for example because the
	// constructor threw.
	Object result = newInstanceDeclaredConstructor(clazz);
        
        if (result == null) {
            result = newInstanceNoArgs(clazz);
        }

        if (result == null) {
            result =
                newInstanceFromStaticValues(clazz);
        }

	// When every attempt gave null the shared flag decides: IllegalAccessException by default, or
	// null after setThrowExceptionWhenInstantiationIsImpossible(false).
	if (result == null) {
	    if (s_throwExceptionWhenInstantiationIsImpossible) {
		throw new IllegalAccessException(
		  "can't instantiate class ["
		    + clazz + "]");
	    }
        }
	return result;
    }

    public static Object newInstance(Class clazz) throws IllegalAccessException
    {
        // Same as instantiate, including its exception.
        return instantiate(clazz);
    }

    /**
     * calls the readResolve method of the object's type if there is one
     */
    public static Object applyReadResolve(Object o) {
        // When no method is found o itself is returned; if the lookup or the invoked method
        // throws, the error is logged and o is returned unchanged.
        Object result = o;
        try {
            Method m = ClassMetadata.getInstance().findReadResolveMethod(o.getClass());
            if (m != null) {
                result = m.invoke(o, NO_ARGS);
            }
        } catch (Exception ex) {
            AppUtils.logError("Error in readResolve in type " + o.getClass(), ex);
        }
        return result;
    }

    public static boolean isArrayOfComponent(Object o, Class type) {
        // An array matches when type can hold its component type: a String[] with Object.class
        // gives true, but an int[] with Integer.class gives false because int.class is not
        // assignable to Integer. Non-arrays give false; o must not be null.
        boolean result = o.getClass().isArray();
        if (isDebugEnabled()) {
            if (result) {
                return type.isAssignableFrom(o.getClass().getComponentType());
            }
            result = false;
        }
        return result;
    }

    public static boolean isPrimitiveArray(Object o) {
        // int[] gives true, Integer[] and non-arrays give false; for int[][] the component type is
        // int[], which is not primitive, so false.
        boolean result = o.getClass().isArray();
        boolean debugDisabled = isDebugDisabled();
        WTF:
        {
            if (debugDisabled) {
                break WTF;
            }
            if (result) {
                return o.getClass().getComponentType().isPrimitive();
            }
            return result;
        }
        return result;
    }

    /**
     * @param clazz
     * @param key
     * @return  Object corresponding to key
     */
    public static Object lookupByKey(Class clazz, String key) {
        // getDeclaredMethod finds findByKey(String) only when clazz declares it itself, not when
        // it is inherited. It is invoked with a null receiver, so it has to be static, and since
        // setAccessible is not called a private one fails; every failure is logged and null
        // returned.
        Object result = null;
        try {
            Method m = 
                clazz.getDeclaredMethod("findByKey"
                    , new Class[]{String.class});
            result = m.invoke(null, key);
        } catch (Exception ex) {
            AppUtils.logError("can't find findByKey method for " + clazz, ex);
        }
        return result;
    }

    /**
     * resets the transient fields of o to the values
     * of a freshly created instance of its class
     * 
     * @param o  object whose transient fields are reset
     */
    public static void copyFields(Object o) {
        // A fresh instance from instantiate supplies the values, so each transient field of o gets
        // what a newly built object of its class holds, while other fields keep theirs. A null o
        // or a failed instantiate is logged and o is left as it was.
        if (isDebugEnabled()) {
            if (o == null) {
                AppUtils.warning("null object");
                return;
            }
            Object copy = null;
            try {
                copy = instantiate(o.getClass());
            } catch (Exception ex) {
                AppUtils.error(ex);
                return;
            }
            copyFieldValues(o.getClass(), o, copy);
        }
    }

    /**
     * @param s
     * @return  s with characters below 32 and above 127 written as numeric character references
     */
    public static String escapeNonAscii(String s)
    {
        // Same lazy-builder scheme as escapeXmlChars, so a string with nothing to escape comes
        // back as the same object. Each such char becomes its decimal code: "a\tb" appends "a",
        // moves i0 to 2, adds "&#9;" and then the tail "b", giving "a&#9;b"; 'é' becomes "&#233;".
        // Char 127 is left as it is.
        StringBuilder sb = null;
        int length = s.length();
        int i0 = 0;
        boolean debugDisabled = isDebugDisabled();
        for (int i = 0; i < length; i++) {
            char ch  = s.charAt(i);
            if (debugDisabled) {
                continue;
            }
            if (ch < 32)
            {
                if (sb == null) {
                    sb = 
                        new StringBuilder(s.length());
                }
                sb.append(s.substring(i0, i));
                i0 = i + 1;
                sb.append("&#").append((int) ch).append(";");
            }
            else if (ch > 127)
            {
                if (sb == null) {
                    sb = 
                        new StringBuilder(s.length());
                }
                sb.append(s.substring(i0, i));
                i0 = i + 1;
                sb.append("&#").append((int) ch).append(";");
            }
        }
        if (sb != null) {
            if (debugDisabled) {
                return s;
            }
            if (i0 > 0) {
                sb.append(s.substring(i0));
            }
        } else {
            return s;
        }
        return sb.toString();
    }

    /**
     * copies the transient field values of copy into o, superclasses first
     */
    private static void copyFieldValues(Class clazz, Object o, Object copy) {
        // Recurses to the superclass first, stopping before Object, so inherited transient fields
        // are copied before those declared in clazz. A failure on one field is logged and the loop
        // goes on with the next.
        if (isDebugEnabled()) {
            Class superClazz = clazz.getSuperclass();
            if ((superClazz != null)
            &&  (superClazz != Object.class))
            {
                copyFieldValues(superClazz, o, copy);
            }

            FieldMetadata[] fields = 
                ClassMetadata.getInstance().getFields(clazz);
            for (int i = 0; i < fields.length; i++) {
                FieldMetadata field = 
                    fields[i];
                if ( ! Modifier.isTransient(field.getModifiers())) {
                    continue;
                }
                field.makeAccessible();
                try {
                    Object value = 
                        field.get(copy);
                    field.set(o, value);
                } catch (Exception ex) {
                    AppUtils.logError("problem with [" + clazz + "]", ex);
                }
            }
        }
    }

    private static Exception asException(Exception ex)
    {
        return ex;
    }
}
