/*
 * A list of scan-code strings that names String as its item class through getItemClass, which
 * ListOfXmlables requires of it.
 */
package scanner.similarproducts;

import java.util.ArrayList;

import mivalia.DontObfuscate;
import mivalia.ListOfXmlables;

/**
 * The scan codes the user runs to find products similar to a chosen one.
 */
public class SimilarProductsScanList extends ArrayList<String> implements DontObfuscate, ListOfXmlables<String> {

	private static final long serialVersionUID = 1L;

	@Override
	public Class<String> getItemClass() {
		return String.class;
	}
}
