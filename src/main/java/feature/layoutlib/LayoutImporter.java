/*
 * Builds a new WindowsSettings and lets XmlParser fill it from the document's element; a parse
 * failure propagates as XmlParseException and no settings are returned.
 */
package feature.layoutlib;

import belvalio.WindowsSettings;
import mivalia.XmlParseException;
import mivalia.XmlParser;
import mivalia.parser.XmlElement;

/**
 * Reads a window layout from an XML file of the layout library.
 */
public final class LayoutImporter {

    private LayoutImporter() {
    }

    public static WindowsSettings importLayout(Object session, XmlElement document, String fileName, boolean replace) throws XmlParseException {
        WindowsSettings settings = new WindowsSettings();
        XmlParser.parse(settings, document.getElement());
        return settings;
    }
}
