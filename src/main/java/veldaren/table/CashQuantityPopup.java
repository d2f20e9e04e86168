/*
 * A combo popup that hands the chosen cash amount to its value container.
 */
package veldaren.table;

import veldaren.ComboPopup;

/**
 * The popup of a quantity field that offers cash amounts: a chosen amount goes to the container,
 * which turns it into a quantity.
 */
public class CashQuantityPopup<V> extends ComboPopup<V> {
    public CashQuantityPopup(ValueContainer<V> container) {
        super(container);
    }
}
