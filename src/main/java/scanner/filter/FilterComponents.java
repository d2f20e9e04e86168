/*
 * A list of filter components that reports FilterComponent as its item class through the
 * ListOfXmlables contract.
 */
package scanner.filter;

import java.util.ArrayList;

import mivalia.DontObfuscate;
import mivalia.ListOfXmlables;

/**
 * The filter components of a scanner layout.
 */
public class FilterComponents extends ArrayList<FilterComponent> implements DontObfuscate, ListOfXmlables<FilterComponent> {

	private static final long serialVersionUID = 1L;

	@Override
	public Class<FilterComponent> getItemClass() {
		return FilterComponent.class;
	}
}
