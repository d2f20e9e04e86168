/*
 * An EventObject whose source is the HtmlPanel that raised it, carrying the action string.
 */
package veldaren.html;

import java.util.EventObject;

/**
 * An action named by a page element's twsaction attribute.
 */
public class HtmlEvent extends EventObject {
    private final String m_action;

    public HtmlEvent(String action, HtmlPanel source) {
        super(source);
        m_action = action;
    }

    public String getAction() {
        return m_action;
    }
}
