/*
 * Single method returning the fallback text for an attribute whose field is empty.
 */
package feature.details.common;

/**
 * An attribute that gives the text an order form shows for it when its field has none.
 */
public interface DisplayValueProvider {

    String getDisplayValue();
}
