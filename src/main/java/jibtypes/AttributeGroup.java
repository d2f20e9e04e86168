/*
 * Plain enum with no data; values() lists the groups in declared order.
 */
package jibtypes;

/**
 * The group an order attribute is listed under on the order ticket.
 */
public enum AttributeGroup {
    DEFAULT, MISC, ALGO, SCALE, HEDGE, OMS
}
