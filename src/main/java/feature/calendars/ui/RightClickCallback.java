/*
 * Callback for a right-clicked row. It first records the resolved contract on the table, then
 * shows the table's popup menu over the table at the saved click point.
 */
package feature.calendars.ui;

import java.awt.Point;
import java.util.function.Consumer;

import jclient.MarketData;

/**
 * Opens the calendar's row menu at the clicked point once the row's contract is resolved.
 */
class RightClickCallback implements Consumer<MarketData> {
    final CalendarTable<?> table;
    final Point point;

    RightClickCallback(CalendarTable<?> table, Point point) {
        this.table = table;
        this.point = point;
    }

    @Override
    public void accept(MarketData contract) {
        CalendarTable.resolved(table, contract);
        CalendarTable.popupMenu(table).show(table, point.x, point.y);
    }
}
