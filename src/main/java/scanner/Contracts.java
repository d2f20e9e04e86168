/*
 * An ArrayList of result Contracts that names Contract as its item class for ListOfXmlables, since
 * erasure hides the element type.
 */
package scanner;

import java.util.ArrayList;

import mivalia.DontObfuscate;
import mivalia.ListOfXmlables;

/**
 * The result rows of a scan, in rank order.
 */
public class Contracts extends ArrayList<Contract> implements DontObfuscate, ListOfXmlables<Contract> {

	private static final long serialVersionUID = 1L;

	@Override
	public Class<Contract> getItemClass() {
		return Contract.class;
	}
}
