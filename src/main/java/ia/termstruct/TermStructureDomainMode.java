/*
 * Lists the domain axis modes, each carrying the axis title that axisLabel returns; a mode is also
 * the change key fired when the mode is set.
 */
package ia.termstruct;

import veldaren.wintab.ChangeKey;

/** What the term structure's domain axis shows: days to expiry, the expiry dates, or one slot an expiry. */
public enum TermStructureDomainMode implements ChangeKey {
	DAYS("Days to Expiry"),
	DATES("Expiry Date"),
	INDEX("Expiry");

	private final String axisLabel;

	TermStructureDomainMode(String axisLabel) {
		this.axisLabel = axisLabel;
	}

	public String axisLabel() {
		return axisLabel;
	}
}
