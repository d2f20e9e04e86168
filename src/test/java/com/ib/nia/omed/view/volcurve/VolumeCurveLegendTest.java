/*
 * Checks that a detailed volume curve legend shows a curve's underlying and expiry as labels and
 * shows a progress bar while the curve loads. A click on the expiry's cell selects the curve and
 * bolds its name, and removing the curve drops its labels.
 */
package com.ib.nia.omed.view.volcurve;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JProgressBar;

import org.junit.jupiter.api.Test;

import com.ib.nia.omed.model.DatasetInfo;
import com.ib.nia.omed.model.PlotDataset;
import com.ib.nia.omed.model.PlotModeModel;

class VolumeCurveLegendTest {

	/**
	 * Dataset with one empty series; each test sets its info.
	 */
	private static final class Curve extends PlotDataset {
		private static final long serialVersionUID = 1L;

		public int getSeriesCount() { return 1; }
		public Comparable<?> getSeriesKey(int series) { return "bid"; }
		public int getItemCount(int series) { return 0; }
		public Number getX(int series, int item) { return null; }
		public Number getY(int series, int item) { return null; }
	}

	/**
	 * Finds the first component of the type, depth first, with a null text matching any. A
	 * non-null text casts the match to JLabel, so using it with another type throws
	 * ClassCastException.
	 */
	private static <T extends Component> T find(Container c, Class<T> type, String text) {
		for (Component child : c.getComponents()) {
			if (type.isInstance(child) && (text == null || text.equals(((JLabel) child).getText()))) {
				return type.cast(child);
			}
			if (child instanceof Container) {
				T found = find((Container) child, type, text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	@Test
	void legendShowsTheCurveItsLoadingAndItsSelection() {
		VolumeCurveLegend legend = new VolumeCurveLegend(PlotModeModel.LegendMode.DETAILED, false);
		Curve curve = new Curve();
		curve.setInfo(new DatasetInfo("20991218", new DatasetInfo("SPX", null)));
		legend.addItem(curve);
		assertNotNull(find(legend, JLabel.class, "SPX"));
		JLabel expiry = find(legend, JLabel.class, "20991218");
		JProgressBar progress = find(legend, JProgressBar.class, null);
		// The progress bar stays hidden while the curve is not loading.
		assertFalse(progress.isVisible());

		curve.setLoading(true);
		assertTrue(progress.isVisible(), "the dataset's loading shows in the legend");

		Component cell = expiry.getParent();
		// A single synthetic click is sent to the expiry label's parent, the cell that handles the
		// mouse.
		cell.dispatchEvent(new MouseEvent(cell, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false));
		assertTrue(curve.getState().isSelected());
		assertTrue(expiry.getFont().isBold(), "a selected curve's name is bold");

		legend.removeItems(List.of(curve));
		assertNull(find(legend, JLabel.class, "20991218"));
		// Loading is turned off after the curve has left the legend; if the legend still reacted
		// and threw, the test would fail.
		curve.setLoading(false);
	}
}
