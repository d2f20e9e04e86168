/*
 * Callback set with one method per mode property of a plot controller; each passes the controller,
 * and the enum and range properties pass both the old and the new value. Every method defaults to
 * doing nothing, so a view overrides only the properties it shows.
 */
package com.ib.nia.omed.model.control;

import com.ib.nia.omed.model.DomainRangeSpec;
import com.ib.nia.omed.model.PlotController;
import com.ib.nia.omed.model.PlotModeModel.AxisMode;
import com.ib.nia.omed.model.PlotModeModel.CrossHairMode;
import com.ib.nia.omed.model.PlotModeModel.LegendMode;
import com.ib.nia.omed.model.PlotModeModel.PlotMode;
import com.ib.nia.omed.model.PlotModeModel.StackMode;

/** Hears each change of a plot controller's modes. */
public interface PlotModelListener {
	default void plotModeChanged(PlotController model, PlotMode oldValue, PlotMode newValue) {
	}

	default void strikeAxisModeChanged(PlotController model, AxisMode oldValue, AxisMode newValue) {
	}

	default void volatilityAxisModeChanged(PlotController model, AxisMode oldValue, AxisMode newValue) {
	}

	default void legendModeChanged(PlotController model, LegendMode oldValue, LegendMode newValue) {
	}

	default void tooltipModeChanged(PlotController model, LegendMode oldValue, LegendMode newValue) {
	}

	/**
	 * Carries the unlimited flag beside the count instead of an old and new pair, so a listener
	 * gets both parts of the setting in one call.
	 */
	default void maxCurvesPerRowChanged(PlotController model, boolean unlimited, int max) {
	}

	default void stackModeChanged(PlotController model, StackMode oldValue, StackMode newValue) {
	}

	/**
	 * Boolean properties such as this one pass only the new value.
	 */
	default void showIntervalChanged(PlotController model, boolean newValue) {
	}

	default void crossHairModeChanged(PlotController model, CrossHairMode oldValue, CrossHairMode newValue) {
	}

	default void priceModifierSectionsVisibleChanged(PlotController model, boolean newValue) {
	}

	default void volatilityTableVisibleChanged(PlotController model, boolean newValue) {
	}

	default void optChainInfoInTitleVisibleChanged(PlotController model, boolean showTitle) {
	}

	/**
	 * Old and new range specs arrive together, so a listener can compare them before acting.
	 */
	default void domainRangeChanged(PlotController model, DomainRangeSpec oldValue, DomainRangeSpec newValue) {
	}
}
