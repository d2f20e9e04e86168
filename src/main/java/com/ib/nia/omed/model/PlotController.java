/*
 * Holds the layout, axis, legend and range modes of a volatility curve view and tells registered
 * listeners of each change. Each notifying setter compares the new value with the current one and,
 * only when they differ, stores it and calls the matching listener method with the old and new
 * values. copyFrom replays another controller's modes through these setters, so listeners hear
 * only the modes that differ. Strike mode, display mode and apply-to-all change without any
 * notification. The copy-on-write listener list lets listeners add or remove themselves while an
 * event is being delivered.
 */
package com.ib.nia.omed.model;

import com.ib.nia.omed.model.control.PlotModelListener;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

/** The plot modes of one volatility curve view; every change is told to the listeners. */
public class PlotController implements PlotModeModel {
	private final List<PlotModelListener> listeners = new CopyOnWriteArrayList<>();

	private PlotMode plotMode = PlotMode.ABSOLUTE;
	private AxisMode strikeAxisMode = AxisMode.SHARED;
	private AxisMode volatilityAxisMode = AxisMode.SHARED;
	private LegendMode legendMode = LegendMode.COMPACT;
	private LegendMode tooltipMode = LegendMode.COMPACT;
	private StackMode stackMode = StackMode.VERTICAL;
	private CrossHairMode crossHairMode = CrossHairMode.NONE;
	private boolean unlimitedCurvesPerRow = true;
	private int maxCurvesPerRow;
	private boolean showInterval;
	private boolean priceModifierSectionsVisible;
	private boolean volatilityTableVisible;
	private boolean optChainInfoInTitleVisible;
	private DomainRangeSpec domainRange = DomainRange.DEFAULT;
	private StrikeMode strikeMode = StrikeMode.ABSOLUTE;
	private DisplayMode displayMode = DisplayMode.CURVES;
	private boolean applyToAll;
	private boolean sidePanel;
	private boolean splitView;

	public void addListener(PlotModelListener listener) {
		// Null and repeated listeners are ignored, so a second addListener call, as copyFrom
		// makes, still registers a listener only once.
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void removeListener(PlotModelListener listener) {
		listeners.remove(listener);
	}

	/** Takes over the modes of the controller it replaces, telling the listener. */
	public void addListener(PlotController replaced, PlotModelListener listener) {
		// addListener runs first, so the listener is registered even when replaced is null; in
		// that case nothing is copied.
		addListener(listener);
		copyFrom(replaced, listener);
	}

	/** The curve details beside the list */
	public boolean hasSidePanel() {
		return sidePanel;
	}

	public boolean hasSplitView() {
		return splitView;
	}

	public void addModelListener(PlotModelListener listener) {
		addListener(listener);
	}

	public void removeModelListener(PlotModelListener listener) {
		removeListener(listener);
	}

	/** Takes over the modes of another controller and tells the given listener of each. */
	public void copyFrom(PlotController other, PlotModelListener listener) {
		// A null controller copies nothing and does not register the listener.
		if (other == null) {
			return;
		}
		addListener(listener);
		setPlotMode(other.plotMode);
		setStrikeAxisMode(other.strikeAxisMode);
		setVolatilityAxisMode(other.volatilityAxisMode);
		setLegendMode(other.legendMode);
		setTooltipMode(other.tooltipMode);
		setStackMode(other.stackMode);
		setCrossHairMode(other.crossHairMode);
		// The maximum is assigned without an event before setUnlimitedCurvesPerRow, so if the
		// unlimited flag changes, its single event already carries the copied maximum.
		maxCurvesPerRow = other.maxCurvesPerRow;
		setUnlimitedCurvesPerRow(other.unlimitedCurvesPerRow);
		setShowInterval(other.showInterval);
		setPriceModifierSectionsVisible(other.priceModifierSectionsVisible);
		setVolatilityTableVisible(other.volatilityTableVisible);
		setOptChainInfoInTitleVisible(other.optChainInfoInTitleVisible);
		// Strike mode, display mode and apply-to-all are not copied.
		setDomainRange(other.domainRange);
	}

	public boolean isAbsolutePlotMode() {
		return plotMode == PlotMode.ABSOLUTE;
	}

	public void setPlotMode(PlotMode mode) {
		final PlotMode old = plotMode;
		if (old != mode) {
			plotMode = mode;
			listeners.forEach(l -> l.plotModeChanged(this, old, mode));
		}
	}

	public boolean isStrikeAxisShared() {
		// Shared only when the strike axis mode is SHARED and the volatility axis is shared too; a
		// UNIQUE volatility axis makes this false whatever the strike axis mode is.
		return strikeAxisMode == AxisMode.SHARED && !isUniqueStrikeAxisForced();
	}

	/** A unique volatility axis per curve forces a unique strike axis too. */
	public boolean isUniqueStrikeAxisForced() {
		return !isVolatilityAxisShared();
	}

	public void setStrikeAxisMode(AxisMode mode) {
		final AxisMode old = strikeAxisMode;
		if (old != mode) {
			strikeAxisMode = mode;
			listeners.forEach(l -> l.strikeAxisModeChanged(this, old, mode));
		}
	}

	public boolean isVolatilityAxisShared() {
		return volatilityAxisMode == AxisMode.SHARED;
	}

	public void setVolatilityAxisMode(AxisMode mode) {
		final AxisMode old = volatilityAxisMode;
		if (old != mode) {
			volatilityAxisMode = mode;
			listeners.forEach(l -> l.volatilityAxisModeChanged(this, old, mode));
		}
	}

	public LegendMode getLegendMode() {
		return legendMode;
	}

	public void setLegendMode(LegendMode mode) {
		final LegendMode old = legendMode;
		if (old != mode) {
			legendMode = mode;
			listeners.forEach(l -> l.legendModeChanged(this, old, mode));
		}
	}

	public LegendMode getTooltipMode() {
		return tooltipMode;
	}

	public void setTooltipMode(LegendMode mode) {
		final LegendMode old = tooltipMode;
		if (old != mode) {
			tooltipMode = mode;
			listeners.forEach(l -> l.tooltipModeChanged(this, old, mode));
		}
	}

	public StackMode getStackMode() {
		return stackMode;
	}

	public void setStackMode(StackMode mode) {
		final StackMode old = stackMode;
		if (old != mode) {
			stackMode = mode;
			listeners.forEach(l -> l.stackModeChanged(this, old, mode));
		}
	}

	public boolean isVerticalCrosshairEnabled() {
		return crossHairMode == CrossHairMode.VERTICAL;
	}

	public void setCrossHairMode(CrossHairMode mode) {
		final CrossHairMode old = crossHairMode;
		if (old != mode) {
			crossHairMode = mode;
			listeners.forEach(l -> l.crossHairModeChanged(this, old, mode));
		}
	}

	public int getMaxCurvesPerRow() {
		return maxCurvesPerRow;
	}

	/**
	 * Both this and setUnlimitedCurvesPerRow report through maxCurvesPerRowChanged with the
	 * current pair of values; setting the max to 4 while unlimited is true sends (true, 4).
	 */
	public void setMaxCurvesPerRow(int max) {
		if (maxCurvesPerRow != max) {
			maxCurvesPerRow = max;
			listeners.forEach(l -> l.maxCurvesPerRowChanged(this, unlimitedCurvesPerRow, max));
		}
	}

	public boolean isUnlimitedCurvesPerRow() {
		return unlimitedCurvesPerRow;
	}

	public void setUnlimitedCurvesPerRow(boolean unlimited) {
		if (unlimitedCurvesPerRow != unlimited) {
			unlimitedCurvesPerRow = unlimited;
			listeners.forEach(l -> l.maxCurvesPerRowChanged(this, unlimited, maxCurvesPerRow));
		}
	}

	public boolean isShowInterval() {
		return showInterval;
	}

	public void setShowInterval(boolean show) {
		if (showInterval != show) {
			showInterval = show;
			listeners.forEach(l -> l.showIntervalChanged(this, show));
		}
	}

	public boolean isPriceModifierSectionsVisible() {
		return priceModifierSectionsVisible;
	}

	public void setPriceModifierSectionsVisible(boolean visible) {
		if (priceModifierSectionsVisible != visible) {
			priceModifierSectionsVisible = visible;
			listeners.forEach(l -> l.priceModifierSectionsVisibleChanged(this, visible));
		}
	}

	public boolean isVolatilityTableVisible() {
		return volatilityTableVisible;
	}

	public void setVolatilityTableVisible(boolean visible) {
		if (volatilityTableVisible != visible) {
			volatilityTableVisible = visible;
			listeners.forEach(l -> l.volatilityTableVisibleChanged(this, visible));
		}
	}

	public boolean isOptChainInfoInTitleVisible() {
		return optChainInfoInTitleVisible;
	}

	public void setOptChainInfoInTitleVisible(boolean visible) {
		if (optChainInfoInTitleVisible != visible) {
			optChainInfoInTitleVisible = visible;
			listeners.forEach(l -> l.optChainInfoInTitleVisibleChanged(this, visible));
		}
	}

	public DomainRangeSpec getDomainRange() {
		return domainRange;
	}

	public void setDomainRange(DomainRangeSpec spec) {
		final DomainRangeSpec old = domainRange;
		// Objects.equals makes the comparison null-safe and treats equal specs as no change, so
		// setting the same range again fires nothing.
		if (!Objects.equals(old, spec)) {
			domainRange = spec;
			listeners.forEach(l -> l.domainRangeChanged(this, old, spec));
		}
	}

	public boolean isCombinedPlots() {
		// Only MERGED stacking counts as combined plots.
		return stackMode == StackMode.MERGED;
	}

	public boolean isCrosshairVisible() {
		return isVerticalCrosshairEnabled();
	}

	public StrikeMode getStrikeMode() {
		return strikeMode;
	}

	public void setStrikeMode(StrikeMode strikeMode) {
		this.strikeMode = strikeMode;
	}

	public DisplayMode getDisplayMode() {
		return displayMode;
	}

	public void setDisplayMode(DisplayMode displayMode) {
		this.displayMode = displayMode;
	}

	public boolean isApplyToAll() {
		return applyToAll;
	}

	public void setApplyToAll(boolean applyToAll) {
		this.applyToAll = applyToAll;
	}
}
