/*
 * Tests VolatilityDataset through a small PlotDataset owner that forwards its chart calls to the
 * dataset and counts change events. It checks that curves are ordered by time and that strikes
 * merge into one sorted set. It checks that volatilities are converted to the unit set in
 * ControlSettings, that a curve with an existing time replaces the old one, and that removal
 * rebuilds the strike set.
 */
package com.ib.nia.omed.model;

import static org.junit.jupiter.api.Assertions.*;

import java.math.BigDecimal;
import java.util.List;
import java.util.TreeSet;

import org.junit.jupiter.api.Test;

import com.ib.jolt.ref.Volatility.VolUnit;
import com.ib.nia.model.data.QuadFitVolCurve;
import com.ib.nia.omed.model.control.ControlSettings;

class VolatilityDatasetTest {

	/**
	 * Owner passes series, items, x (strike) and y (volatility) straight through to its dataset,
	 * so the dataset's own answers are what gets tested.
	 */
	private static final class Owner extends PlotDataset {
		private static final long serialVersionUID = 1L;
		/**
		 * The dataset is given its owner so it can call fireDatasetChanged on it.
		 */
		final VolatilityDataset data = new VolatilityDataset(this, 0);
		int changes;

		public int getSeriesCount() { return data.getSeriesCount(); }
		public Comparable<?> getSeriesKey(int series) { return data.getSeriesKey(series); }
		public int getItemCount(int series) { return data.getItemCount(series); }
		public Number getX(int series, int item) { return data.getValue(series, item); }
		public Number getY(int series, int item) { return data.getVolatility(series, item); }

		/**
		 * Counting replaces notifying listeners, so the test can check how many changes the
		 * dataset reported.
		 */
		@Override
		public void fireDatasetChanged() {
			changes++;
		}
	}

	/**
	 * A single coefficient makes a flat curve. It has no key, a forward of 100, and one point per
	 * given strike.
	 */
	private static QuadFitVolCurve flat(long time, double vol, VolUnit unit, int... strikes) {
		BigDecimal[] k = new BigDecimal[strikes.length];
		for (int i = 0; i < k.length; i++) {
			k[i] = BigDecimal.valueOf(strikes[i]);
		}
		return new QuadFitVolCurve(time, null, k, new double[] {vol}, 100, unit);
	}

	@Test
	void curvesStandInTimeOrderAndShowTheirVolatilitiesInTheChosenUnit() {
		Owner owner = new Owner();
		owner.data.addSeries(flat(200, 0.02, VolUnit.PerTradingDay, 100, 110));
		owner.data.addSeries(flat(100, 0.30, VolUnit.PerYear, 90, 100));
		// The curve added second has time 100, yet it comes first: series are sorted by time, not
		// by insertion.
		assertEquals(List.of(100L, 200L), List.of(owner.getSeriesKey(0), owner.getSeriesKey(1)));
		assertEquals(new TreeSet<>(List.of(90d, 100d, 110d)), owner.data.getUniqueValues());

		// ControlSettings is a shared instance, so the unit is saved and restored in finally to
		// keep other tests unaffected.
		ControlSettings settings = ControlSettings.getInstance();
		VolUnit unit = settings.getVolUnit();
		try {
			settings.setVolUnit(VolUnit.PerYear);
			assertEquals(0.30, owner.getY(0, 1).doubleValue(), 1e-12);
			// A per-trading-day 0.02 shown per year is 0.02 * sqrt(252), about 0.3175.
			assertEquals(0.02 * Math.sqrt(252), owner.getY(1, 0).doubleValue(), 1e-9);
			settings.setVolUnit(VolUnit.PerTradingDay);
			// Per trading day, the per-year 0.30 becomes 0.30 / sqrt(252), about 0.0189.
			assertEquals(0.30 / Math.sqrt(252), owner.getY(0, 0).doubleValue(), 1e-9);
		} finally {
			settings.setVolUnit(unit);
		}

		owner.data.addSeries(flat(200, 0.02, VolUnit.PerTradingDay, 120));
		// The new curve has time 200, so it replaces the earlier curve with that time and the
		// count stays at 2.
		assertEquals(2, owner.getSeriesCount(), "a curve of the same time replaces the old one");
		owner.data.removeSeries(100L);
		// After the time-100 curve is removed, only 120 remains. Its 90 and 100, and the replaced
		// curve's 100 and 110, are gone, so the set is rebuilt rather than edited.
		assertEquals(new TreeSet<>(List.of(120d)), owner.data.getUniqueValues(), "removing rebuilds the values");
		assertEquals(200L, owner.getSeriesKey(0));
		// The three addSeries calls and one removeSeries call each fire once, giving 4. Changing
		// the unit fires nothing.
		assertEquals(4, owner.changes);
	}
}
