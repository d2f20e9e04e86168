/*
 * XmlGenerator writes such a value through its public getKey(), or through toString() when that
 * call fails.
 */
package mivalia;

/** A value written as its key text and read back through the class's static findByKey(String). */
public interface INative {

    /** The text the value is written as. */
    default String getNativeValue() {
        return toString();
    }
}
