/*
 * A list of Columns that reports Columns as its item class for ListOfXmlables, since generic
 * erasure hides the element type at run time.
 */
package scanner;

import java.util.ArrayList;

import jcolumn.Columns;

import mivalia.DontObfuscate;
import mivalia.ListOfXmlables;

/**
 * The named column sets the scanner results may be shown with.
 */
public class ColumnSets extends ArrayList<Columns> implements DontObfuscate, ListOfXmlables<Columns> {

	private static final long serialVersionUID = 1L;

	@Override
	public Class<Columns> getItemClass() {
		return Columns.class;
	}
}
