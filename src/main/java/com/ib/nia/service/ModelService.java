package com.ib.nia.service;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The model navigator's services of one session: prices and model hierarchy subscriptions. */
public class ModelService {
	private final PriceService priceService = new PriceService();
	private final BasketService basketService = new BasketService();
	private final List<AxisLocationUpdater> hierarchySubscribers = new CopyOnWriteArrayList<>();

	public PriceService getPriceService() {
		return priceService;
	}

	public BasketService getBasketService() {
		return basketService;
	}

	public MarkerEntry subscribeModelHierarchy(AxisLocationUpdater updater) {
		hierarchySubscribers.add(updater);
		return new MarkerEntry(() -> hierarchySubscribers.remove(updater));
	}

	/** Tells every subscriber that the hierarchy of the model changed. */
	public void fireModelHierarchyChanged(String modelCode) {
		for (AxisLocationUpdater updater : hierarchySubscribers) {
			updater.onModelHierarchyChanged(modelCode);
		}
	}
}
