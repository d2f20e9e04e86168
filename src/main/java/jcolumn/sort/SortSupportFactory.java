/*
 * Callers get a Disposable either way; Disposable.NONE stands in when the table cannot sort
 * itself.
 */
package jcolumn.sort;

import twslaunch.trader.common.Disposable;

/** Gives a sortable table the header-click sort of {@link SortSupport} when it can sort itself. */
public class SortSupportFactory {

	public static Disposable create(SortableTable table) {
		return table instanceof Sortable ? SortSupport.install((Sortable) table) : Disposable.NONE;
	}
}
