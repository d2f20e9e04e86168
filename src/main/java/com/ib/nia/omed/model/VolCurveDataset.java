package com.ib.nia.omed.model;

import com.ib.jolt.ref.CurveKey;
import com.ib.jolt.ref.StrikeVolatility;
import com.ib.jolt.ref.VolatilityValue;
import com.ib.jolt.ref.Volatility.VolUnit;
import com.ib.nia.model.data.InterpolatedVolCurve;
import com.ib.nia.model.data.ModelVolatility.VolSource;
import com.ib.nia.model.data.VolCurveModel;
import com.ib.nia.service.VolCurveInfo;

import java.math.BigDecimal;
import java.util.function.Consumer;

/**
 * The volatility curves of one expiry as the navigator plots them: a series a curve, by the time it
 * was taken, strikes on the domain and volatilities on the range. A curve whose point was edited is
 * drawn beside them until the edit is applied, when it goes to the store, or dropped.
 */
public class VolCurveDataset extends PlotDataset {
	private static final long serialVersionUID = 1L;

	private final VolatilityDataset curves = new VolatilityDataset(this, 0);
	private final CurveKey key;
	private final transient Consumer<VolCurveInfo> store;
	private VolCurveInfo latest;
	private VolCurveInfo edited;

	public VolCurveDataset(DatasetInfo info, CurveKey key, Consumer<VolCurveInfo> store) {
		setInfo(info);
		this.key = key;
		this.store = store;
	}

	public CurveKey getKey() {
		return key;
	}

	public void addCurve(VolCurveInfo curve) {
		if (latest == null || curve.getTimestamp() >= latest.getTimestamp()) {
			latest = curve;
		}
		curves.addSeries(curve);
	}

	/** The curve being edited, else the newest; null while there is none. */
	public VolCurveInfo getCurve() {
		return edited != null ? edited : latest;
	}

	/** The volatility (per year) of the strike of the current curve becomes the value; the dataset is in edit. */
	public void editPoint(int strikeIndex, double volatility) {
		VolCurveInfo curve = getCurve();
		BigDecimal[] strikes = curve.getStrikes();
		VolCurveModel model = new VolCurveModel(key, VolUnit.PerYear, curve.getMarketStatus());
		for (int i = 0; i < strikes.length; i++) {
			double vol = i == strikeIndex ? volatility : curve.scaleValue(strikes[i].doubleValue());
			model.add(new StrikeVolatility(strikes[i], new VolatilityValue(vol, VolUnit.PerYear)));
		}
		if (edited != null) {
			curves.removeSeries(edited.getTimestamp());
		}
		edited = new InterpolatedVolCurve(Math.max(System.currentTimeMillis(), latest.getTimestamp() + 1), key, strikes, model,
				curve.getForwardPrice(), VolUnit.PerYear, VolSource.MANUAL);
		curves.addSeries(edited);
		setActive(true);
		fireModelChanged();
	}

	/** Whether the strike's volatility of the edit differs from the newest curve's. */
	public boolean isEdited(int strikeIndex) {
		double strike = edited == null ? Double.NaN : edited.getStrikes()[strikeIndex].doubleValue();
		return edited != null && Math.abs(edited.scaleValue(strike) - latest.scaleValue(strike)) > 1e-9;
	}

	@Override
	public void applyEdits() {
		if (edited != null) {
			latest = edited;
			edited = null;
			store.accept(latest);
		}
		super.applyEdits();
	}

	@Override
	public void ignoreEdits() {
		if (edited != null) {
			curves.removeSeries(edited.getTimestamp());
			edited = null;
		}
		super.ignoreEdits();
	}

	@Override
	public int getSeriesCount() {
		return curves.getSeriesCount();
	}

	@Override
	public Comparable<?> getSeriesKey(int series) {
		return String.format("%1$tF %1$tT.%1$tL", curves.getSeriesKey(series));
	}

	@Override
	public int getItemCount(int series) {
		return curves.getItemCount(series);
	}

	/** The strike, or its percentage of the underlying's price. */
	@Override
	public Number getX(int series, int item) {
		double strike = curves.getValue(series, item).doubleValue();
		return getStrikeMode() == PlotModeModel.StrikeMode.PERCENT ? strike / getValue() * 100 : strike;
	}

	/** The volatility, or in relative mode its difference to its own curve's volatility at the underlying's price. */
	@Override
	public Number getY(int series, int item) {
		double vol = curves.getVolatility(series, item);
		if (getPlotMode() == PlotModeModel.PlotMode.RELATIVE) {
			vol -= curves.getSeriesAt(series).scaleValue(getValue());
		}
		return vol;
	}
}
