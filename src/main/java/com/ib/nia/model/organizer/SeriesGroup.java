/*
 * Groups, under one underlying or future, the options that share a SeriesKey, and treats its
 * children as ExpiryGroups. It looks up in the organizer's reference store the rate curve of the
 * series' currency and, when it differs, of the underlying's currency, then gives each expiry
 * group those curves cut at its own time to expiry.
 */
package com.ib.nia.model.organizer;

import com.ib.jolt.ref.interest.RateCurve;
import com.ib.nia.model.OptionPricer;
import com.ib.nia.refstore.RefStore;

/** The options of an underlying or future that share a series key, by expiry. */
public class SeriesGroup extends OrganizerEntry {
	private final SeriesKey key;
	private OptionPricer model;

	public SeriesGroup(ModelOrganizer organizer, SeriesKey key) {
		super(organizer);
		this.key = key;
	}

	@Override
	protected Object key() {
		return key;
	}

	@Override
	protected String tag() {
		return "Series";
	}

	@Override
	protected void writeAttributes(XmlValidation.XmlType xmt, IndentedXmlWriter tree) {
		// Each value goes through String.valueOf, so a null key field is written as null; only the
		// trading class is left out when absent.
		tree.attribute("currency", key.currency());
		tree.attribute("optStyle", key.optStyle());
		tree.attribute("exStyle", key.exStyle());
		tree.attribute("underlyingCurrency", key.directCurrency());
		tree.attribute("premiumType", key.premiumType());
		if (key.tradingClass() != null) {
			tree.attribute("tradingClass", key.tradingClass());
		}
	}

	public SeriesKey getKey() {
		return key;
	}

	public OptionPricer getModel() {
		return model;
	}

	public void setModel(OptionPricer model) {
		this.model = model;
	}

	/** The interest curve of the series' currency. */
	public RateCurve getInterestCurve() {
		RefStore store = organizer.getRefStore();
		return store == null ? null : store.getRateCurve(key.currency());
	}

	/** The curve of the underlying's currency when it differs from the series' own. */
	public RateCurve getBinaryCurve() {
		RefStore store = organizer.getRefStore();
		// A missing store, a missing underlying currency, or one equal to the series' currency
		// gives null, so only series that settle apart from their underlying get a second curve.
		if (store == null || key.directCurrency() == null || key.directCurrency().equals(key.currency())) {
			return null;
		}
		return store.getRateCurve(key.directCurrency());
	}

	public com.ib.jolt.ref.interest.Currency getDirectCurrency() {
		return key.directCurrency();
	}

	/** The expiry groups take the curves again, cut at their own expiries. */
	public void updateInterestCurves() {
		RateCurve ic = getInterestCurve();
		RateCurve binary = getBinaryCurve();
		// Every child is cast to ExpiryGroup, so any other kind of child makes this throw; a null
		// curve leaves the group's earlier value in place.
		for (OrganizerEntry entry : getChildren()) {
			ExpiryGroup eg = (ExpiryGroup) entry;
			if (ic != null) {
				eg.setInterest(ic.cutAt(eg.getTimeToExpiry()));
			}
			if (binary != null) {
				eg.setBinary(binary.cutAt(eg.getTimeToExpiry()));
			}
		}
	}
}
