/*
 * A list of Bins that names Bin as its item class for ListOfXmlables, since erasure hides the
 * element type at run time.
 */
package scanner;

import java.util.ArrayList;

import mivalia.DontObfuscate;
import mivalia.ListOfXmlables;

/**
 * The bars of a scan histogram.
 */
public class Histogram extends ArrayList<Bin> implements DontObfuscate, ListOfXmlables<Bin> {

	private static final long serialVersionUID = 1L;

	@Override
	public Class<Bin> getItemClass() {
		return Bin.class;
	}
}
