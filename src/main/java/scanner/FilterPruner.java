/*
 * Walks the list once with its iterator and removes filters in place; a null list is ignored.
 */
package scanner;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import scanner.filter.AbstractFilter;
import scanner.filter.FilterList;

/**
 * Drops the filters that would show nothing: those without fields, and later duplicates of a
 * filter code.
 */
public class FilterPruner {

	public void prune(FilterList filters) {
		if (filters == null) {
			return;
		}
		Set<String> seen = new HashSet<>();
		for (Iterator<AbstractFilter> it = filters.iterator(); it.hasNext();) {
			AbstractFilter filter = it.next();
			// Because || short-circuits, a filter with no fields is dropped before its code is
			// recorded. A later filter with that code that does have fields is kept, and after
			// that only the first filter kept for each code stays.
			if (filter.getFields(filter.getScanParameterResponse()).isEmpty() || !seen.add(filter.getCode())) {
				it.remove();
			}
		}
	}
}
