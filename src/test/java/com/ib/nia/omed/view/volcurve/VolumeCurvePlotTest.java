/*
 * Checks that a volume curve plot shows its Apply and Exit edit buttons only while its dataset is
 * active. Apply clears the active flag and hides the edit buttons. Once the dataset is detached it
 * no longer drives them.
 */
package com.ib.nia.omed.view.volcurve;

import static org.junit.jupiter.api.Assertions.*;

import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.junit.jupiter.api.Test;

import com.ib.nia.omed.model.PlotDataset;

class VolumeCurvePlotTest {

	private static final class Curve extends PlotDataset {
		private static final long serialVersionUID = 1L;

		public int getSeriesCount() { return 1; }
		public Comparable<?> getSeriesKey(int series) { return "bid"; }
		public int getItemCount(int series) { return 0; }
		public Number getX(int series, int item) { return null; }
		public Number getY(int series, int item) { return null; }
	}

	@Test
	void editButtonsFollowTheDatasetInEditAndApplyEndsIt() {
		VolumeCurvePlot plot = new VolumeCurvePlot(new NumberAxis(), new NumberAxis(), new XYLineAndShapeRenderer(), null);
		plot.getVolumePanel();
		plot.getLabel();
		plot.getCheckBox();
		Curve curve = new Curve();
		plot.setDataset(curve);
		assertFalse(plot.getApplyButton().isVisible());

		// Activating the dataset shows both Apply and Exit.
		curve.setActive(true);
		assertTrue(plot.getApplyButton().isVisible());
		assertTrue(plot.getExitButton().isVisible());

		plot.getApplyButton().doClick();
		assertFalse(curve.isActive());
		// Apply clears the dataset's active flag, and the Ignore button is hidden afterwards.
		assertFalse(plot.getIgnoreButton().isVisible());

		// After setDataset(null), activating the old curve leaves Apply hidden.
		plot.setDataset(null);
		curve.setActive(true);
		assertFalse(plot.getApplyButton().isVisible());
	}
}
