/*
 * Keeps two separate registries. Price distributions are kept by conid, where the last definition
 * wins and an unknown conid gives null. Notifiers that want underlying prices are kept in a set,
 * which isUndPriceRequested searches by conid.
 */
package com.ib.nia.service;

import com.ib.jolt.ref.contract.ContractID;
import com.ib.jolt.ref.price.PriceDistributionIf;
import com.ib.jolt.ref.price.PriceNotifierIf;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

/** Price distributions that tools define for contracts, and who asks for underlying prices. */
public class PriceService {
	private final Map<ContractID, PriceDistributionIf> pricePdfs = new ConcurrentHashMap<>();
	/**
	 * This is a set, so requesting twice with the same notifier leaves one entry, which a single
	 * removeUndPriceSubscription removes.
	 */
	private final Set<PriceNotifierIf> undPriceRequests = new CopyOnWriteArraySet<>();

	/** A later distribution of the same contract replaces the earlier one. */
	public void definePricePdf(PriceDistributionIf pdf) {
		pricePdfs.put(pdf.getConid(), pdf);
	}

	public PriceDistributionIf getPricePdf(ContractID conid) {
		return pricePdfs.get(conid);
	}

	public void requestUndPrice(PriceNotifierIf notifier) {
		undPriceRequests.add(notifier);
	}

	public void removeUndPriceSubscription(PriceNotifierIf notifier) {
		undPriceRequests.remove(notifier);
	}

	public boolean isUndPriceRequested(ContractID conid) {
		// Scans every notifier; one with a null conid never matches.
		return undPriceRequests.stream().anyMatch(n -> conid.equals(n.getConid()));
	}
}
