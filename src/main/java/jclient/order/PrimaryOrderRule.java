/*
 * Tests whether an order is the limit child of one fixed parent order.
 */
package jclient.order;

import jclient.ClientOrder;

/** The primary child of a bracket: an order of the parent that takes profit at a limit. */
public class PrimaryOrderRule {
    private final ClientOrder m_parent;

    public PrimaryOrderRule(ClientOrder parent) {
        m_parent = parent;
    }

    public boolean comply(ClientOrder order) {
        // The parent is matched by identity, not equals, and the type must match exactly, so 'LMT'
        // matches but 'STP LMT' does not; null orders fail.
        return order != null && order.getParentOrder() == m_parent && "LMT".equals(order.getOrderType());
    }
}
