/*
 * Holds an editable lending yield curve as three numbers: the yield in basis points, a linear time
 * and a zero time in days. The numbers are read from the given LendingRate on construction and
 * again on reset, and that LendingRate is only read, never written. Each setter changes a field
 * only when the value differs, then calls setModified, which enables or disables the listeners'
 * apply action and tells model listeners the model changed. getCurve turns the edited numbers back
 * into a new LendingRate for the same contract and currency.
 */
package com.ib.nia.omed.model;

import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.concurrent.CopyOnWriteArrayList;

import com.ib.jolt.ref.interest.LendingRate;
import com.ib.nia.omed.model.control.Control;
import com.ib.nia.omed.model.control.ControlEvent;
import com.ib.nia.omed.model.control.ControlListener;
import com.ib.nia.omed.model.control.ModelListener;

/**
 * The stock lending yield of an underlying as the user edits it: the yield in basis points holds
 * up to the linear time, then falls linearly to zero at the zero time (both in days).
 */
public class LendingYieldModel implements Control {
	/**
	 * Converts the curve's times in years to whole days and back.
	 */
	private static final double DAYS_PER_YEAR = 365.0;
	/**
	 * Converts a rate fraction to basis points and back, so 0.02 is 200.
	 */
	private static final double BPS = 10000.0;

	private final List<ControlListener> controlListeners = new CopyOnWriteArrayList<>();
	private final List<ModelListener<LendingYieldModel>> modelListeners = new CopyOnWriteArrayList<>();
	private final LendingRate interest;
	private double yield;
	private int linearDays;
	private int zeroDays;
	private boolean applied;
	private boolean modified;

	public LendingYieldModel(LendingRate interest) {
		this.interest = interest;
		read();
	}

	/** Reads the yield and times from the curve's points: (0, yield), (linear, yield), (zero, 0). */
	private void read() {
		SortedMap<Double, Double> rates = interest.getRates();
		yield = rates.isEmpty() ? 0 : rates.get(rates.firstKey()) * BPS;
		linearDays = 0;
		zeroDays = 0;
		// Each point's time is rounded to days. The last point still at the yield sets the linear
		// time, and the scan stops at the first zero rate. For {0: 0.02, 0.5: 0.02, 1.0: 0} this
		// gives yield 200, linear round(182.5) = 183 and zero 365. An empty curve leaves all three
		// at zero.
		for (Map.Entry<Double, Double> e : rates.entrySet()) {
			int days = (int) Math.round(e.getKey() * DAYS_PER_YEAR);
			if (e.getValue() * BPS == yield) {
				linearDays = days;
			}
			zeroDays = days;
			if (e.getValue() == 0) {
				break;
			}
		}
	}

	public void addControlListener(ControlListener listener) {
		controlListeners.add(listener);
	}

	public void addModelListener(ModelListener<LendingYieldModel> listener) {
		modelListeners.add(listener);
	}

	public Double getYield() {
		return yield;
	}

	public void setYield(Double yield) {
		if (yield != null && yield != this.yield) {
			this.yield = yield;
			setModified(true);
		}
	}

	public Integer getLinearDays() {
		return linearDays;
	}

	/** False for a negative time; the zero time moves up to a linear time beyond it. */
	public boolean setLinearDays(int days) {
		if (days < 0) {
			return false;
		}
		if (days != linearDays) {
			linearDays = days;
			// Raising the zero time keeps isValid true: with zero at 30, setting linear to 60
			// moves zero to 60.
			zeroDays = Math.max(zeroDays, days);
			setModified(true);
		}
		return true;
	}

	public Integer getZeroDays() {
		return zeroDays;
	}

	public void setZeroDays(int days) {
		// Any value is taken, even one below the linear time; isValid reports that case.
		if (days != zeroDays) {
			zeroDays = days;
			setModified(true);
		}
	}

	public boolean isValid() {
		return yield >= 0 && linearDays >= 0 && zeroDays >= linearDays;
	}

	/** The lending rates of the edited values. */
	public LendingRate getCurve() {
		LendingRate curve = new LendingRate(interest.getContractId(), interest.getCurrency());
		curve.setRate(0, yield / BPS);
		curve.setRate(linearDays / DAYS_PER_YEAR, yield / BPS);
		// When the zero time equals the linear time, the last point keeps the yield, so the curve
		// stays flat instead of dropping to zero.
		curve.setRate(zeroDays / DAYS_PER_YEAR, zeroDays > linearDays ? 0 : yield / BPS);
		return curve;
	}

	/** Back to the values of the curve the model was made with. */
	public void reset() {
		// read() overwrites any edits with the original curve's values, and setModified(false)
		// then disables apply; model listeners see this bracketed by progress true and false.
		modelListeners.forEach(l -> l.onProgressChanged(this, true));
		read();
		setModified(false);
		modelListeners.forEach(l -> l.onProgressChanged(this, false));
	}

	public boolean isApplied() {
		return applied;
	}

	public void setApplied(boolean applied) {
		this.applied = applied;
		if (applied) {
			// Applying clears the modified flag, which disables apply for the control listeners.
			setModified(false);
		}
	}

	public boolean isModified() {
		return modified;
	}

	public void setModified(boolean modified) {
		this.modified = modified;
		ControlEvent event = new ControlEvent(this);
		controlListeners.forEach(l -> l.setApplyEnabled(event, modified));
		modelListeners.forEach(l -> l.onModelChanged(this, true));
	}
}
