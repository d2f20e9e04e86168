/*
 * Both name defaults come down to the simple class name; XmlGenerator names elements through
 * tagName, not through these methods.
 */
package mivalia;

/** Marks a class whose m_* fields are written and read as XML by XmlGenerator and XmlParser. */
public interface Xmlable {

    /** The element name the object is written under. */
    default String getXmlName() {
        return getClass().getSimpleName();
    }

    default String getXmlTag() {
        return getXmlName();
    }
}
