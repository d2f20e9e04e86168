/*
 * Keeps the latest composition for each basket conid in a concurrent map. A new composition
 * replaces the old one, and an unknown conid gives null. ConcurrentHashMap refuses a null conid
 * with a NullPointerException.
 */
package com.ib.nia.service;

import com.ib.jolt.ref.contract.BasketCompositionIf;
import com.ib.jolt.ref.contract.ContractID;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The basket compositions that the navigator sent, by the basket's conid. */
public class BasketService {
	private final Map<ContractID, BasketCompositionIf> baskets = new ConcurrentHashMap<>();

	public void updateBasket(BasketCompositionIf basket) {
		baskets.put(basket.getConid(), basket);
	}

	public BasketCompositionIf getBasket(ContractID conid) {
		return baskets.get(conid);
	}
}
