/*
 * Pairs an order attribute, fixed at construction, with the formatted text of its value, which is
 * set later and stays null until setPrettyValue is called.
 */
package feature.details.order.ui;

import feature.details.order.OrderAttribute;

/**
 * A field of an order form: the attribute it shows and the formatted text of its value.
 */
public class OrderField {

    private final OrderAttribute m_attribute;
    private String m_prettyValue;

    public OrderField(OrderAttribute attribute) {
        m_attribute = attribute;
    }

    public OrderAttribute getAttribute() {
        return m_attribute;
    }

    public String getPrettyValue() {
        return m_prettyValue;
    }

    public void setPrettyValue(String prettyValue) {
        m_prettyValue = prettyValue;
    }
}
