/*
 * Organizer entry keyed by settlement currency, whose children are future entries created on first
 * request. It is written as tag Currency with its currency as an attribute.
 */
package com.ib.nia.model.organizer;

import com.ib.jolt.ref.contract.FutureContract;

/** The futures of an underlying that settle in one currency, by expiry. */
public class CurrencyVolCurves extends OrganizerEntry {
	private final CurrencyKey key;

	public CurrencyVolCurves(ModelOrganizer organizer, CurrencyKey key) {
		super(organizer);
		this.key = key;
	}

	@Override
	protected Object key() {
		return key;
	}

	@Override
	protected String tag() {
		return "Currency";
	}

	@Override
	protected void writeAttributes(XmlValidation.XmlType xmt, IndentedXmlWriter tree) {
		tree.attribute("currency", key.currency());
	}

	/** The entry of the future's expiry, created when there is none. */
	public FutureEntry getOrCreateFuture(ModelOrganizer organizer, FutureContract future) {
		// Looks up the child held under the future's last trading day. If there is none, it builds
		// one from the given organizer and adds it, so later calls for that day get the same
		// entry.
		FutureEntry fe = (FutureEntry) getChild(future.getLastTradingDay());
		if (fe == null) {
			fe = new FutureEntry(organizer.getTaskContext(), organizer.pendingRequests, organizer,
					future.getGenericUltimateUnderlying().getConid(), future.getSettlementCurrency(), future.getLastTradingDay());
			addChild(fe);
		}
		return fe;
	}
}
