/*
 * Gives the scanner's cell, row and layout-saving operations one contract, which both ScannerPage
 * and its table model carry, the page forwarding to the model.
 */
package scanner;

import jclient.BaseRow;

import jcolumn.Column;

/**
 * The model of a scanner page's table: its cells, and whether a moved column is saved in the
 * named layout.
 */
public interface ScannerPageModel {

	Column columnAt(int column, int row);

	BaseRow row(int row);

	boolean isLayoutSaveEnabled();

	void saveLayout(String layoutName);
}
