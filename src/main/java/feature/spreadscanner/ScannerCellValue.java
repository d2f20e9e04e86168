/*
 * Lets both a spread and each of its legs name the spread's row, so a click on either finds the
 * same row.
 */
package feature.spreadscanner;

/**
 * A cell of the spread scanner table that stands for a spread leg; its row is the spread's row.
 */
public interface ScannerCellValue {

	ScannerCellValue getRow();
}
