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
	protected void writeAttributes(XmlValidation.XmlType xmt, ChartVisitor tree) {
		tree.a("currency", key.currency());
		tree.a("optStyle", key.optStyle());
		tree.a("exStyle", key.exStyle());
		tree.a("underlyingCurrency", key.directCurrency());
		tree.a("premiumType", key.premiumType());
		if (key.tradingClass() != null) {
			tree.a("tradingClass", key.tradingClass());
		}
	}

	public SeriesKey getKey() {
		return key;
	}

	public OptionPricer getModel() {
		return model;
	}

	public void a(OptionPricer model) {
		this.model = model;
	}

	/** The interest curve of the series' currency. */
	public RateCurve r() {
		RefStore store = organizer.getRefStore();
		return store == null ? null : store.getRateCurve(key.currency());
	}

	/** The curve of the underlying's currency when it differs from the series' own. */
	public RateCurve q() {
		RefStore store = organizer.getRefStore();
		if (store == null || key.directCurrency() == null || key.directCurrency().equals(key.currency())) {
			return null;
		}
		return store.getRateCurve(key.directCurrency());
	}

	public com.ib.jolt.ref.interest.Currency D() {
		return key.directCurrency();
	}

	/** The expiry groups take the curves again, cut at their own expiries. */
	public void s() {
		RateCurve ic = r();
		RateCurve binary = q();
		for (OrganizerEntry entry : g()) {
			ExpiryGroup eg = (ExpiryGroup) entry;
			if (ic != null) {
				eg.b(ic.cutAt(eg.z()));
			}
			if (binary != null) {
				eg.a(binary.cutAt(eg.z()));
			}
		}
	}
}
