/*
 * A list of scanner page layouts that reports ScannerLayout as its item class through the
 * ListOfXmlables contract.
 */
package scanner.layout;

import java.util.ArrayList;

import mivalia.DontObfuscate;
import mivalia.ListOfXmlables;

/**
 * The scanner page layouts of the scan parameters.
 */
public class ScannerLayoutList extends ArrayList<ScannerLayout> implements DontObfuscate, ListOfXmlables<ScannerLayout> {

	private static final long serialVersionUID = 1L;

	@Override
	public Class<ScannerLayout> getItemClass() {
		return ScannerLayout.class;
	}
}
