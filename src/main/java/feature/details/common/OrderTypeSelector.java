/*
 * Single method returning the order type's name, which the label uses.
 */
package feature.details.common;

/**
 * An attribute that selects an order type; its label is named after the order type.
 */
public interface OrderTypeSelector {

    String getOrderTypeName();
}
