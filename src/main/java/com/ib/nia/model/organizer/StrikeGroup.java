/*
 * Holds the call and put entries of one strike, keyed by the strike with trailing zeros stripped.
 */
package com.ib.nia.model.organizer;

import java.math.BigDecimal;

import com.ib.jolt.ref.contract.OptionContract.Right;

/** The call and put of one strike. */
public class StrikeGroup extends OrganizerEntry {
	private final BigDecimal strike;

	public StrikeGroup(ModelOrganizer organizer, BigDecimal strike) {
		super(organizer);
		this.strike = keyOf(strike);
	}

	/** Strikes of another scale (100 and 100.0) are one strike. */
	static BigDecimal keyOf(BigDecimal strike) {
		// BigDecimal.equals also compares scale, so without this 100 and 100.0 would be two keys;
		// both become 1E+2, which toPlainString writes back as 100.
		return strike.stripTrailingZeros();
	}

	@Override
	protected Object key() {
		return strike;
	}

	@Override
	protected String tag() {
		return "Strike";
	}

	@Override
	protected void writeAttributes(XmlValidation.XmlType xmt, IndentedXmlWriter tree) {
		tree.attribute("value", strike.toPlainString());
	}

	public BigDecimal getStrike() {
		return strike;
	}

	public OptionEntry getOption(Right right) {
		return (OptionEntry) getChild(right);
	}
}
