/*
 * Stores the toolbar's items as a plain list, and builds the default list from the command order.
 */
package jhmds.settings;

import java.util.ArrayList;

import mivalia.DontObfuscate;

/** The items of the chart toolbar in their order. */
public class ArChartToolbarItem extends ArrayList<ChartToolbarItem> implements DontObfuscate {

    /** Every command but the hide button, which the toolbar shows apart. */
    public static ArChartToolbarItem defaults() {
        ArChartToolbarItem items = new ArChartToolbarItem();
        for (ChartAction action : ChartAction.values()) {
            // Skips fixed commands, so the default list includes the separator and every other
            // command, each visible, in enum order.
            if (!action.isFixed()) {
                items.add(new ChartToolbarItem(action, true));
            }
        }
        return items;
    }
}
