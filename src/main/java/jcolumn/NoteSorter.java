/*
 * Compares two rows by their note text, treating a null note and an empty note alike.
 */
package jcolumn;

import java.util.Comparator;

import jclient.BaseRow;

/** Sorts rows by their notes, ignoring case; rows without a note come last. */
public class NoteSorter implements Comparator<BaseRow> {

	@Override
	public int compare(BaseRow a, BaseRow b) {
		String na = a.getNote();
		String nb = b.getNote();
		boolean ea = na == null || na.isEmpty();
		boolean eb = nb == null || nb.isEmpty();
		if (ea || eb) {
			// Two empty notes tie; if only one is empty, a returns 1 when its note is the empty
			// one, so it goes after b.
			return ea == eb ? 0 : ea ? 1 : -1;
		}
		return na.compareToIgnoreCase(nb);
	}
}
