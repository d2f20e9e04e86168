/*
 * Parses a stream with Util.parseDocument and wraps its root in an XmlElement. Try-with-resources
 * closes the stream in every case, and SAX or parser-configuration errors become an IOException
 * that keeps the cause.
 */
package mivalia.parser;

import java.io.IOException;
import java.io.InputStream;

import mivalia.Util;

/** Reads an XML stream (external entities off) into its root element. */
public final class XmlDocumentReader {
    private XmlDocumentReader() {
    }

    public static XmlElement read(InputStream in) throws IOException {
        try (InputStream is = in) {
            return new XmlElement(Util.parseDocument(is).getDocumentElement());
        } catch (org.xml.sax.SAXException | javax.xml.parsers.ParserConfigurationException ex) {
            throw new IOException("can't read XML: " + ex.getMessage(), ex);
        }
    }
}
