/*
 * Wraps one DOM element and hands out its name, attributes, text and children, with children as
 * new XmlElement wrappers, so two calls never return the same wrapper object. getChild and
 * getChildNodes are plain aliases of findChild and getChildren.
 */
package mivalia.parser;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/** A read-only view of a DOM element of an imported layout. */
public class XmlElement {
    private final Element m_element;

    public XmlElement(Element element) {
        m_element = element;
    }

    public Element getElement() {
        return m_element;
    }

    public String getName() {
        return m_element.getNodeName();
    }

    /** The attribute's value, or null when the element has no such attribute. */
    public String getAttribute(String name) {
        // DOM getAttribute returns an empty string for a missing attribute, so hasAttribute is
        // checked to tell a missing attribute from an empty one.
        return m_element.hasAttribute(name) ? m_element.getAttribute(name) : null;
    }

    public String getText() {
        // getTextContent joins the text of all descendants, not only the element's direct text.
        return m_element.getTextContent();
    }

    /** The direct children of that name, in document order. */
    public List<XmlElement> getChildren(String name) {
        List<XmlElement> result = new ArrayList<XmlElement>();
        NodeList nodes = m_element.getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++) {
            Node n = nodes.item(i);
            // A null name matches every element child; text and comment nodes are skipped.
            if (n.getNodeType() == Node.ELEMENT_NODE && (name == null || name.equals(n.getNodeName()))) {
                result.add(new XmlElement((Element) n));
            }
        }
        return result;
    }

    public List<XmlElement> getChildNodes(String name) {
        return getChildren(name);
    }

    /** The first direct child of that name, or null. */
    public XmlElement findChild(String name) {
        List<XmlElement> children = getChildren(name);
        return children.isEmpty() ? null : children.get(0);
    }

    public XmlElement getChild(String name) {
        return findChild(name);
    }

    @Override
    public String toString() {
        return "<" + getName() + ">";
    }
}
