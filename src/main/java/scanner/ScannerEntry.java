/*
 * Contract for an item the scanner page offers: its display name, code, access string and the
 * filter fields it contributes for a given parameter response.
 */
package scanner;

import java.util.List;

import scanner.filter.AbstractField;

/**
 * An entry the user picks on the scanner page (a scan type, a filter): its name, code, access
 * string and the filter fields it brings.
 */
public interface ScannerEntry {

	String getDisplayName();

	String getCode();

	String getAccess();

	List<AbstractField> getFilterFields(ScanParameterResponse response);
}
