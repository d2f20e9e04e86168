/*
 * Holds the loaded curve of one type for an underlying or future and tracks its request in the
 * shared RequestTracker, with the task object itself as the key.
 */
package com.ib.nia.model.task;

import com.ib.nia.model.data.ModelVolatility.VolCurveType;
import com.ib.nia.service.VolCurveInfo;

/** Loads one type of volatility curve of an underlying or future. */
public class VolCurveTask {
	private final RequestTracker tracker;
	private final VolCurveType type;
	private VolCurveInfo curve;

	public VolCurveTask(RequestTracker tracker, VolCurveType type) {
		this.tracker = tracker;
		this.type = type;
	}

	public VolCurveType getType() {
		return type;
	}

	public VolCurveInfo getCurve() {
		return curve;
	}

	/** The loaded curve; the request is done. */
	public void setCurve(VolCurveInfo curve) {
		this.curve = curve;
		// The task does not override equals, so only this instance's pending entry is removed.
		tracker.complete(this);
	}

	/** Back to the default (no) curve. */
	public void clearCurve() {
		curve = null;
	}

	/** Queues the request of the curve. */
	public void request() {
		// The tracker is a set, so requesting twice before setCurve leaves one pending entry.
		tracker.addRequest(this);
	}
}
