/*
 * Splits a click into three outcomes, a leg, a row, or the row's item, so click handling can call
 * the matching one.
 */
package feature.spreadscanner;

import jclient.BaseRow;

import jtable.jtsrow.TableRow;

/**
 * The spread scanner table as its click handlers see it: a clicked leg, a clicked row, and the
 * row's item.
 */
public interface ScannerRowTarget {

	void itemClicked(ScannerCellValue value);

	void rowClicked(TableRow row);

	void rowItemClicked(BaseRow row);
}
