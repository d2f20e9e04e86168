/*
 * Tab that names the saved column layout its results use.
 */
package scanner;

/**
 * A scanner tab whose results use a named, saved column layout.
 */
public interface ScannerLayoutOwner {

	String layoutName();
}
