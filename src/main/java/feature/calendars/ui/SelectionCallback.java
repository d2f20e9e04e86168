/*
 * Callback for the contract of a selected row. Unlike the right-click callback, it only records
 * the resolved contract on the table and opens no menu.
 */
package feature.calendars.ui;

import java.util.function.Consumer;

import jclient.MarketData;

/**
 * Takes the resolved contract of the selected calendar row and has it published to the linked
 * windows.
 */
class SelectionCallback implements Consumer<MarketData> {
    final CalendarTable<?> table;

    SelectionCallback(CalendarTable<?> table) {
        this.table = table;
    }

    @Override
    public void accept(MarketData contract) {
        CalendarTable.resolved(table, contract);
    }
}
