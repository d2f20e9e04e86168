/*
 * Lets a scanner item supply its own label and subtitle for its results.
 */
package scanner;

/**
 * A scanner list item that names its results itself.
 */
public interface ListItemDetails extends ScannerItem {

	String getLabel();

	String getSubtitle();
}
