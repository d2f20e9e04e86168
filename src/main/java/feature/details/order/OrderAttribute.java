/*
 * Pairs an attribute's name with its value, which is typed as Object.
 */
package feature.details.order;

/**
 * An attribute of an order that an order form shows in a field.
 */
public interface OrderAttribute {

    String getName();

    Object getValue();
}
