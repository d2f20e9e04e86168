/*
 * One callback covers any row change; the other passes the row height before and after.
 */
package jtable.basic;

/**
 * Told when a view-locked table changes its rows or its row height.
 */
public interface RowHeightListener {

	void onChanged();

	void onHeightChanged(int oldHeight, int newHeight);
}
