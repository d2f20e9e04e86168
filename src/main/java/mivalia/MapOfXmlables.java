/*
 * XmlParser tries getValueClasses first to match value element names, then getSupportedClasses,
 * which defaults back to it. Keys get no candidate classes.
 */
package mivalia;

/** A map written as one Entry element per key. */
public interface MapOfXmlables<K> {
    default Class<K> getKeyClass() {
        return null;
    }

    default Class<?>[] getValueClasses() {
        return null;
    }

    default Class<?> getValueClass() {
        return null;
    }

    default Class<?>[] getSupportedClasses() {
        return getValueClasses();
    }

    default String getXmlName() {
        return getClass().getSimpleName();
    }
}
