/*
 * A ScannerPanel named with the localized Bond_Search text. Passing bonds gives the superclass the
 * BOND position type's code; otherwise it gets null.
 */
package scanner;

import belvalio.ScannerContent;

/**
 * The bond search page of a tab: a scanner of the bond instruments, its filters beside its results.
 */
public class BondSearchPanel extends ScannerPanel {

	private static final long serialVersionUID = 1L;

	/** With bonds, the page searches bonds only. */
	public BondSearchPanel(ScannerContent content, boolean bonds) {
		super(content, bonds ? jfix.PositionType.BOND.getCode() : null);
		setName(ji18n.Language.get("Bond_Search"));
	}
}
