/*
 * A combo popup that also carries a set of wand values; replacing the values refreshes the popup's
 * view straight away.
 */
package veldaren.table;

import jcolumn.wand.WandValues;

import veldaren.ComboPopup;

/**
 * The hot-list popup of a price field: its entries, such as recent prices and price aliases, go to
 * the hot-list container when chosen. The wand values are the current prices of the aliases.
 */
public class HotListPopup<V> extends ComboPopup<V> {
    /**
     * Never null: setWandValues turns null into DEFAULT, so readers of getWandValues need no null
     * check.
     */
    private WandValues m_wandValues = WandValues.DEFAULT;

    public HotListPopup(ValueContainer<V> container) {
        super(container);
    }

    public WandValues getWandValues() {
        return m_wandValues;
    }

    public void setWandValues(WandValues wandValues) {
        m_wandValues = wandValues == null ? WandValues.DEFAULT : wandValues;
        updateView();
    }
}
