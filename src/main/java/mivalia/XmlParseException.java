/*
 * Checked exception that XmlParser throws when text, classes or fields can't be read.
 */
package mivalia;

public class XmlParseException extends Exception {
    public XmlParseException(String message) {
        super(message);
    }

    public XmlParseException(String message, Throwable cause) {
        super(message, cause);
    }
}
