/*
 * Organizer entry for one expiry of a series, keyed by that expiry, whose children are strike
 * groups. It holds the subscription state and the interest curve, binary curve and dividend
 * schedule set on it from outside, which stay null until set. It also computes the time to the
 * proxy expiry for pricing. destroy unsubscribes before the base teardown.
 */
package com.ib.nia.model.organizer;

import java.math.BigDecimal;
import java.util.GregorianCalendar;

import com.ib.jolt.ref.dividend.DividendSchedule;
import com.ib.jolt.ref.interest.RateCurve;
import com.ib.jolt.ref.time.Expiry;
import com.ib.nia.control.message.ResourceQueryMsg.SubscriptionType;
import com.ib.nia.model.task.RequestTracker;
import com.ib.nia.model.task.TaskContext;

/**
 * The options of a series with one expiry, by strike. The proxy expiry is the date the group is
 * priced to: the real expiration where it falls on another day than the last trading day.
 */
public class ExpiryGroup extends OrganizerEntry {
	private final TaskContext taskContext;
	private final RequestTracker pendingRequests;
	private final Expiry expiry;
	private final Expiry proxy;
	private final SeriesGroup series;
	/**
	 * Starts unsubscribed, and destroy sets it back, so a destroyed group reports UNSUBSCRIBE.
	 */
	private SubscriptionType subscription = SubscriptionType.UNSUBSCRIBE;
	private RateCurve interest;
	private RateCurve binary;
	private DividendSchedule dividends;

	public ExpiryGroup(TaskContext taskContext, RequestTracker pendingRequests, ModelOrganizer organizer,
			Expiry expiry, Expiry proxy, SeriesGroup series) {
		super(organizer);
		this.taskContext = taskContext;
		this.pendingRequests = pendingRequests;
		this.expiry = expiry;
		this.proxy = proxy;
		this.series = series;
	}

	@Override
	protected Object key() {
		return expiry;
	}

	@Override
	protected String tag() {
		return "Expiry";
	}

	@Override
	protected void writeAttributes(XmlValidation.XmlType xmt, IndentedXmlWriter tree) {
		tree.attribute("date", expiry.toYYYYMMDD());
		// The expiration attribute is written only when the proxy differs, so a missing one means
		// the proxy is the date itself.
		if (!proxy.equals(expiry)) {
			tree.attribute("expiration", proxy.toYYYYMMDD());
		}
	}

	public Expiry getExpiry() {
		return expiry;
	}

	public Expiry getProxy() {
		return proxy;
	}

	public SeriesGroup getSeries() {
		return series;
	}

	public SubscriptionType getSubscription() {
		return subscription;
	}

	public void setSubscription(SubscriptionType subscription) {
		this.subscription = subscription;
	}

	/** Years from the organizer's base time to the proxy expiry. */
	public double getTimeToExpiry() {
		// Uses the current time in Expiry.ESTZONE when there is no reference store, otherwise the
		// organizer's base time. A negative year count is clamped to 0.
		GregorianCalendar base = organizer.getRefStore() == null ? new GregorianCalendar(Expiry.ESTZONE) : organizer.getBaseTime();
		return Math.max(0, Expiry.getYearsTillExpiryWithIntegerDays(base, proxy));
	}

	public RateCurve getInterest() {
		return interest;
	}

	public void setInterest(RateCurve interest) {
		this.interest = interest;
	}

	public RateCurve getBinary() {
		return binary;
	}

	public void setBinary(RateCurve binary) {
		this.binary = binary;
	}

	public DividendSchedule getDividends() {
		return dividends;
	}

	public void setDividends(DividendSchedule dividends) {
		this.dividends = dividends;
	}

	public StrikeGroup getStrikeGroup(BigDecimal strike) {
		// Callers pass the raw decimal strike; StrikeGroup.keyOf turns it into the child key.
		return (StrikeGroup) getChild(StrikeGroup.keyOf(strike));
	}

	@Override
	public void destroy() {
		setSubscription(SubscriptionType.UNSUBSCRIBE);
		super.destroy();
	}
}
