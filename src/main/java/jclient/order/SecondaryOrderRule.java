/*
 * Tests whether an order is a stop-type child of one fixed parent order.
 */
package jclient.order;

import jclient.ClientOrder;

/** The secondary child of a bracket: an order of the parent that stops the loss (a stop or trailing order). */
public class SecondaryOrderRule {
    private final ClientOrder m_parent;

    public SecondaryOrderRule(ClientOrder parent) {
        m_parent = parent;
    }

    public boolean comply(ClientOrder order) {
        // A null order, a different parent by identity or a null type fails here, before the
        // prefix test that would throw on a null type.
        if (order == null || order.getParentOrder() != m_parent || order.getOrderType() == null) {
            return false;
        }
        String type = order.getOrderType();
        // Prefix matching accepts variants: 'STP LMT' and 'TRAIL LIMIT' match, while 'LMT' does
        // not.
        return type.startsWith("STP") || type.startsWith("TRAIL");
    }
}
