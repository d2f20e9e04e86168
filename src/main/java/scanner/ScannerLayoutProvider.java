/*
 * Source the layout helper reads for the content, the scan parameters and the selected table kind.
 */
package scanner;

import belvalio.ScannerContent;

/**
 * What the scanner layout helper builds a results layout from: the scanner's content, the scan
 * parameters and the kind of table selected.
 */
public interface ScannerLayoutProvider {

	ScannerContent getContent();

	ScanParameterResponse getScanParameters();

	ScannerLayoutType getSelectedType();
}
