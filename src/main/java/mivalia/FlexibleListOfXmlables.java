/*
 * XmlParser matches item element names against getSupportedClasses; null leaves only the native
 * tags and type attributes.
 */
package mivalia;

/** A list whose items may be of several classes; each item element names its class. */
public interface FlexibleListOfXmlables<T> extends ListOfXmlables<T> {
    default Class<?>[] getSupportedClasses() {
        return null;
    }
    default Class[] getItemClasses() {
        return getSupportedClasses();
    }
}
