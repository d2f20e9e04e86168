/*
 * Every default returns null except getXmlName, which returns the simple class name, and
 * getItemClass, which falls back to getElementClass. XmlParser calls none of these methods, so
 * items are resolved by their tag or type attribute.
 */
package mivalia;

/** A list written as one element per item. */
public interface ListOfXmlables<T> {
    default Class<T> getElementClass() {
        return null;
    }

    default String getElementName() {
        return null;
    }

    default Class<? extends T> getItemClass() {
        return getElementClass();
    }

    default String getTitle() {
        return null;
    }

    default String getXmlName() {
        return getClass().getSimpleName();
    }

    default String getTagName() {
        return null;
    }
    default String getListTag() {
        return null;
    }
}
