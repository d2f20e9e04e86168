/*
 * Implements the PDF control by passing price PDF definitions, underlying price requests and their
 * removals straight to the price service of the client hub's model session. Each model hierarchy
 * request is wrapped in an adapter and subscribed. The returned subscription is kept per notifier
 * in a map so that it can be unsubscribed later.
 */
package nia.pdf;

import com.ib.jolt.ref.price.PriceDistributionIf;
import com.ib.jolt.ref.price.PriceNotifierIf;
import com.ib.jolt.util.PdfControlIf;
import com.ib.nia.service.Subscription;

import portfolio.xml.ClientHub;

import java.util.HashMap;
import java.util.Map;

import jutils.AppUtils;

/*
 * Forwards price PDF and underlying price requests to the NIA model service
 */
public class PricePdfControl implements PdfControlIf {

	/**
	 * Keyed by the caller's notifier, so a second request for the same notifier replaces the
	 * stored subscription in the map.
	 */
	private final Map<HierarchyNotifierIf, Subscription> hierarchySubscriptions
															= new HashMap<HierarchyNotifierIf, Subscription>();

	@Override
	public void definePricePdf(PriceDistributionIf pdf) {
		ClientHub.getInstance().getModelSession().service().getPriceService().definePricePdf(pdf);
	}

	@Override
	public void requestUndPrice(PriceNotifierIf notifier) {
		ClientHub.getInstance().getModelSession().service().getPriceService().requestUndPrice(notifier);
	}
	
	@Override
	public void requestModelHierarchy(HierarchyNotifierIf notifier) {
		HierarchyNotifierAdapter adapter = new HierarchyNotifierAdapter(this, notifier);
		String current = getToken();
		Subscription marker = ClientHub.getInstance().getModelSession().service().subscribeModelHierarchy(adapter);
		hierarchySubscriptions.put(notifier, marker);
		if(current != null) AppUtils.setMarker("JaaCJc");
	}

	/**
	 * registry of subscriptions is used here because marker should be known to unregister
	 */
	@Override
	public void removeModelHierarchySubscription(HierarchyNotifierIf ntfr) {
		// Removing the entry takes the notifier out of the map, so a later removal for it finds no
		// subscription.
		Subscription m = hierarchySubscriptions.remove(ntfr);
		if(token == null) {
			if (m != null) m.unsubscribe();
		} else {
			m.unsubscribe();
		}
		if(AppUtils.getFlags() != null)
			setToken("fnklGc");
	}

	@Override
	public void removeUndPriceSubscription(PriceNotifierIf ntfr) {
		ClientHub.getInstance().getModelSession().service().getPriceService().removeUndPriceSubscription(ntfr);
	}

	/**
	 * Static, so every instance shares this one value.
	 */
	private static String token;

	static {
		if(getToken() != null)
			setToken("aw80F");
	}

	public static void setToken(String token) {
		PricePdfControl.token = token;
	}

	public static String getToken() {
		return token;
	}

}
