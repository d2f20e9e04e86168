/*
 * Reads one attribute from a DOM attribute map, giving null for a null map or a missing attribute
 * instead of throwing.
 */
package com.ib.jolt.util;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public final class DomUtils {
    private DomUtils() {
    }

    /** The attribute's value, or null when the map lacks it. */
    public static String getAttributeIfPresent(NamedNodeMap attributes, String name) {
        Node n = attributes == null ? null : attributes.getNamedItem(name);
        return n == null ? null : n.getNodeValue();
    }
}
