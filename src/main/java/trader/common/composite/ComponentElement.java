/*
 * An immutable value of three strings, set once in the constructor and read through getters;
 * ContainerElement builds trees on top of it.
 */
package trader.common.composite;

/** One named element of a composite form, such as an order ticket field. */
public class ComponentElement
{
    private final String m_name;
    private final String m_label;
    private final String m_description;

    public ComponentElement(String name, String label, String description)
    {
        m_name = name;
        m_label = label;
        m_description = description;
    }

    public String getName()
    {
        return m_name;
    }

    public String getLabel()
    {
        return m_label;
    }

    public String getDescription()
    {
        return m_description;
    }
}
