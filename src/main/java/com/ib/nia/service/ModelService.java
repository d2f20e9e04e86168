/*
 * Owns one price service and one basket service for the session. It also keeps two subscriber
 * lists: listeners of model hierarchy changes and consumers of contract requests. Each subscribe
 * returns a Subscription whose unsubscribe removes that subscriber from its list.
 */
package com.ib.nia.service;

import com.ib.jolt.ref.contract.ContractID;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

/** The model navigator's services of one session: prices and model hierarchy subscriptions. */
public class ModelService {
	private final PriceService priceService = new PriceService();
	private final BasketService basketService = new BasketService();
	/**
	 * These are copy-on-write lists, so each fire loops over a snapshot. A subscriber may
	 * subscribe or unsubscribe from inside its callback without disturbing the loop.
	 */
	private final List<ModelHierarchyListener> hierarchySubscribers = new CopyOnWriteArrayList<>();
	private final List<Consumer<ContractID>> contractSubscribers = new CopyOnWriteArrayList<>();

	public PriceService getPriceService() {
		return priceService;
	}

	public BasketService getBasketService() {
		return basketService;
	}

	public Subscription subscribeModelHierarchy(ModelHierarchyListener updater) {
		hierarchySubscribers.add(updater);
		// remove takes out one equal entry. A listener subscribed twice is called twice, and both
		// subscriptions must be ended to remove it.
		return new Subscription(() -> hierarchySubscribers.remove(updater));
	}

	/** Tells every subscriber that the hierarchy of the model changed. */
	public void fireModelHierarchyChanged(String modelCode) {
		for (ModelHierarchyListener updater : hierarchySubscribers) {
			updater.onModelHierarchyChanged(modelCode);
		}
	}

	/** Asks for the details of a contract; the subscribers show them. */
	public void requestContract(ContractID conid) {
		contractSubscribers.forEach(s -> s.accept(conid));
	}

	public Subscription subscribeContracts(Consumer<ContractID> subscriber) {
		contractSubscribers.add(subscriber);
		return new Subscription(() -> contractSubscribers.remove(subscriber));
	}
}
