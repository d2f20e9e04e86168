/*
 * Item whose content and layout type the layout helper reads to build its results layout.
 */
package scanner;

import belvalio.ScannerContent;

/**
 * A scanner of a list (such as the side-car scanner's scans) whose results layout the helper
 * builds.
 */
public interface ScannerItem {

	ScannerContent getContent();

	ScannerLayoutType getLayoutType();
}
