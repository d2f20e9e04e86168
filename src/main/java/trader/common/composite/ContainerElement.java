/*
 * Extends ComponentElement with an ordered child list whose entries may be containers themselves,
 * which forms a tree.
 */
package trader.common.composite;

import java.util.ArrayList;
import java.util.List;

/** An element that holds other elements, in their order. */
public class ContainerElement extends ComponentElement
{
    private final List<ComponentElement> m_elements = new ArrayList<>();

    public ContainerElement(String name, String label, String description)
    {
        super(name, label, description);
    }

    /**
     * Returns the live list, so changes made through it reach the container.
     */
    public List<ComponentElement> getElements()
    {
        return m_elements;
    }

    public void add(ComponentElement element)
    {
        m_elements.add(element);
    }
}
