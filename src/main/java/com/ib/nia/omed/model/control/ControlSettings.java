/*
 * Holds the navigator's shared settings in one process-wide instance: per-contract basket nodes
 * and lending curves, per-currency edited interest series, per-key selection flags, the volatility
 * unit, and the series models and attached controls it owns. Every map is concurrent and the unit
 * is volatile, so a value stored on one thread is seen by others. Each put replaces the whole
 * entry and never merges with it. Lookups answer null, or false for selection, when nothing was
 * stored.
 */
package com.ib.nia.omed.model.control;

import com.ib.jolt.ref.Volatility;
import com.ib.jolt.ref.contract.ContractID;
import com.ib.jolt.ref.interest.Currency;
import com.ib.jolt.ref.interest.InterestRateSeries;
import com.ib.jolt.ref.interest.LendingRate;
import com.ib.nia.Nia;
import com.ib.nia.omed.model.PlotDataset;
import com.ib.nia.omed.model.hierarchy.Underlying;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.swing.tree.TreeNode;

/** The navigator's control settings: the volatility unit shown and the hierarchy's basket nodes. */
public class ControlSettings {
	private static final ControlSettings INSTANCE = new ControlSettings();

	private final Map<ContractID, TreeNode> basketNodes = new ConcurrentHashMap<>();
	private final Map<ContractID, LendingRate> lendingCurves = new ConcurrentHashMap<>();
	private final AttachedControls attachedControls = new AttachedControls();
	private final SeriesModels models = new SeriesModels();
	private final Map<Object, Boolean> selected = new ConcurrentHashMap<>();
	private final Map<Currency, InterestRateSeries> interest = new ConcurrentHashMap<>();
	/**
	 * Volatile, so a unit set on one thread is read as-is by views on another.
	 */
	private volatile Volatility.VolUnit volUnit = Volatility.VolUnit.PerYear;

	public static ControlSettings getInstance() {
		return INSTANCE;
	}

	public SeriesModels getModels() {
		return models;
	}

	/** The underlying of the loaded hierarchy, or null. */
	public Underlying findUnderlying(ContractID conid) {
		// Linear scan over a list built fresh from the current hierarchy; the first match wins, so
		// a duplicate contract id resolves to the earlier category.
		for (Underlying u : models.getHierarchy().getUnderlyings()) {
			if (u.getContractId().equals(conid)) {
				return u;
			}
		}
		return null;
	}

	/** Whether the series of the key is selected into the models. */
	public void setSelected(Object key, boolean isSelected) {
		// The key goes into a concurrent map, so it must be non-null; a later call for the same
		// key overwrites the flag.
		selected.put(key, isSelected);
	}

	/** The curve that the user picked from the lists */
	public void select(PlotDataset dataset) {
		// The dataset object itself is the key, so isSelected must be asked with that dataset or
		// one equal to it.
		setSelected(dataset, true);
	}

	/** The navigator that the views request through */
	public Nia getTrader() {
		// Holds no state of its own; each call delegates to the global navigator instance.
		return Nia.instance();
	}

	public boolean isSelected(Object key) {
		// A null key is answered false instead of reaching the map, and a key never set reads as
		// false through the default.
		return key != null && selected.getOrDefault(key, false);
	}

	/** The interest rates of the series' currency, as the user edited them. */
	public void updateInterest(InterestRateSeries series) {
		// Keyed by the series' own currency, so a later series in that currency replaces the
		// earlier one.
		interest.put(series.getCurrency(), series);
	}

	public InterestRateSeries getInterest(Currency currency) {
		return interest.get(currency);
	}

	public AttachedControls getAttachedControls() {
		return attachedControls;
	}

	public Volatility.VolUnit getVolUnit() {
		return volUnit;
	}

	public void setVolUnit(Volatility.VolUnit volUnit) {
		this.volUnit = volUnit;
	}

	public TreeNode getBasketNode(ContractID conid) {
		// A null conid is answered null before the map lookup, which would throw on it.
		return conid == null ? null : basketNodes.get(conid);
	}

	public void setBasketNode(ContractID conid, TreeNode node) {
		// A null node clears the entry, because the concurrent map refuses null values;
		// getBasketNode then answers null.
		if (node == null) {
			basketNodes.remove(conid);
		} else {
			basketNodes.put(conid, node);
		}
	}

	/** The lending curve that the user applied to the contract. */
	public void applyLendingCurve(ContractID conid, LendingRate curve) {
		// Both arguments go straight into the concurrent map, so neither may be null; a later
		// curve for the contract replaces the earlier one.
		lendingCurves.put(conid, curve);
	}

	public LendingRate getLendingCurve(ContractID conid) {
		return lendingCurves.get(conid);
	}
}
