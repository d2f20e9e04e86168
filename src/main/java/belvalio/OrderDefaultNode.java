/*
 * Forms a tree of order defaults: each node holds one order default and a list of child nodes, set
 * through plain setters with no checks, so either may be null. A private helper reads the default
 * settings from the client session's configuration.
 */
package belvalio;

import jclient.ClientSession;

import jfix.DefaultSettings;

import mivalia.DontObfuscate;

public class OrderDefaultNode
    implements DontObfuscate
{
    private OrderDefault m_element;
    private ListOfOrderDefaultNode m_children;

    public OrderDefault getElement()
    {
        return m_element;
    }

    public ListOfOrderDefaultNode getChildren()
    {
        return m_children;
    }

    public void setElement(OrderDefault element)
    {
        m_element = element;
    }

    public void setChildren(ListOfOrderDefaultNode children)
    {
        m_children = children;
    }

    private static final DefaultSettings getDefaultSettings()
    {
        return ClientSession.getInstance().getConfig().getDefaultSettings();
    }
}
