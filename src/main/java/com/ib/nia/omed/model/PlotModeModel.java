/*
 * Enumerations of the view modes that PlotController holds and reports, and that PlotDataset uses
 * when mapping its items.
 */
package com.ib.nia.omed.model;

/** The modes in which the volatility curve plots are laid out, scaled and annotated. */
public interface PlotModeModel {

	enum PlotMode { ABSOLUTE, RELATIVE }

	enum AxisMode { SHARED, UNIQUE }

	enum CrossHairMode { NONE, VERTICAL }

	/**
	 * MERGED is the stacking that PlotController.isCombinedPlots tests for.
	 */
	enum StackMode { VERTICAL, HORIZONTAL, MERGED }

	enum LegendMode { COMPACT, DETAILED, NONE }

	enum StrikeMode { ABSOLUTE, PERCENT }

	enum DisplayMode { CURVES, POINTS }
}
