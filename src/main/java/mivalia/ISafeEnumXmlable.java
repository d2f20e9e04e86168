/*
 * XmlParser maps the text back to the constant whose toSafeString matches it before it tries the
 * constant's name.
 */
package mivalia;

/** An enum written as its toSafeString() text. */
public interface ISafeEnumXmlable {
    String toSafeString();
}
