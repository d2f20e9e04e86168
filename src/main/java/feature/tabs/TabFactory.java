/*
 * Base of the factories that TabHelper keys by XML element name; each subclass turns one such
 * element, together with its tab context, into a content result.
 */
package feature.tabs;

import belvalio.AbstractContent;

import mivalia.parser.XmlElement;

/**
 * Makes a window content from the XML element that describes one window of a tab.
 */
abstract class TabFactory {

    private final String m_elementName;

    TabFactory(String elementName) {
        m_elementName = elementName;
    }

    String getElementName() {
        return m_elementName;
    }

    public abstract ContentResult<AbstractContent> createContent(XmlElement e, TabContext context);

    /** The primary name of the window that holds the element's content. */
    protected String getWindowTitle(XmlElement e) {
        // By default the element name doubles as the window title; subclasses may return another
        // title.
        return m_elementName;
    }

    /**
     * The element's "conid" attribute; a missing or non-numeric one throws.
     */
    protected long parseConid(XmlElement e) {
        return Long.parseLong(e.getAttribute("conid").trim());
    }
}
