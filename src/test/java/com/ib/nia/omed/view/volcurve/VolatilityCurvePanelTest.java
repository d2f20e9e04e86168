/*
 * Checks how a volatility curve panel places the curves of a ControlModel into plots. In the
 * starting stack mode all curves share one plot, merged mode gives each curve its own plot, and
 * each mode change rebuilds the chart while keeping the same curves. Curves are added and removed
 * only through the model, so the panel must follow the model's events.
 */
package com.ib.nia.omed.view.volcurve;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.title.TextTitle;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.ib.nia.omed.model.DatasetInfo;
import com.ib.nia.omed.model.PlotDataset;
import com.ib.nia.omed.model.PlotModeModel.StackMode;
import com.ib.nia.omed.model.control.ControlModel;

class VolatilityCurvePanelTest {

	/**
	 * Dataset with one empty series, named by its expiry under an SPX underlying.
	 */
	private static final class Curve extends PlotDataset {
		private static final long serialVersionUID = 1L;

		Curve(String name) {
			setInfo(new DatasetInfo(name, new DatasetInfo("SPX", null)));
		}

		public int getSeriesCount() { return 1; }
		public Comparable<?> getSeriesKey(int series) { return "bid"; }
		public int getItemCount(int series) { return 0; }
		public Number getX(int series, int item) { return null; }
		public Number getY(int series, int item) { return null; }
	}

	// each test starts with the March and June curves in one panel
	private final ControlModel model = new ControlModel();
	/**
	 * The panel is built on the model before any curve exists, so it sees the curves only through
	 * the model's add events.
	 */
	private final VolatilityCurvePanel panel = new VolatilityCurvePanel(model);
	private final Curve mar = new Curve("20990319");
	private final Curve jun = new Curve("20990618");

	@BeforeEach
	void addBothCurves() {
		model.addModel(mar);
		model.addModel(jun);
	}

	@Test
	void curvesShareOnePlotUntilMergedModeGivesEachItsOwn() {
		assertEquals(List.of(mar, jun), panel.getModels());
		assertSame(panel.getModelPlot(mar), panel.getModelPlot(jun));

		model.getController().setStackMode(StackMode.MERGED);
		assertEquals(List.of(mar, jun), panel.getModels(), "the layout change rebuilds the chart with the same curves");
		XYPlot marPlot = panel.getModelPlot(mar);
		assertNotNull(marPlot);
		assertNotSame(marPlot, panel.getModelPlot(jun));
		// Selecting March and refreshing it must change its own plot's background so that it
		// differs from June's.
		mar.getState().setSelected(true);
		mar.refresh();
		assertNotEquals(panel.getModelPlot(jun).getBackgroundPaint(), marPlot.getBackgroundPaint(), "a selected curve's plot is dimmed");

		model.removeModel(mar);
		assertEquals(List.of(jun), panel.getModels());

		model.getController().setStackMode(StackMode.VERTICAL);
		model.addModel(mar);
		// After the switch back to vertical, the re-added March curve comes after June and shares
		// its plot.
		assertEquals(List.of(jun, mar), panel.getModels(), "back in one plot");
		assertSame(panel.getModelPlot(mar), panel.getModelPlot(jun));
		assertEquals(2, panel.getModelCount());
	}

	@Test
	void aCurveAddedAfterARemovalLeavesTheOthersInThePlotAndTitled() {
		model.removeModel(mar);
		model.addModel(new Curve("20990917"));
		// indexOf is negative when the dataset is not in the plot, so June must still hold its
		// slot after the removal and the new curve.
		assertTrue(panel.getModelPlot(jun).indexOf(jun) >= 0, "the remaining curve keeps its slot");
		// The chart's first subtitle must show the same text that updateSubtitle returns for the
		// current curves.
		assertEquals(panel.updateSubtitle(), ((TextTitle) panel.getChart().getSubtitle(0)).getText());
	}
}
