/*
 * A line-and-shape renderer that checks, for every item, whether the dataset it draws is the
 * control model's active one, and if so swaps in a stroke of width 2.
 */
package com.ib.nia.omed.view.volcurve;

import java.awt.BasicStroke;
import java.awt.Stroke;

import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;

import com.ib.nia.omed.model.control.ControlModel;

/** The renderer of a volatility dataset: the curves of the active dataset are drawn thicker. */
public class VolatilityPlot extends XYLineAndShapeRenderer {
	private static final long serialVersionUID = 1L;
	private static final Stroke ACTIVE_STROKE = new BasicStroke(2.0f);

	private final ControlModel model;

	public VolatilityPlot(ControlModel model) {
		this.model = model;
	}

	public ControlModel getModel() {
		return model;
	}

	@Override
	public Stroke getItemStroke(int row, int column) {
		if (getPlot() != null && model.getActive() != null) {
			int index = getPlot().getIndexOf(this);
			// getIndexOf is -1 when this renderer is not in the plot. Otherwise the dataset at the
			// renderer's own index is compared by identity with the active one.
			if (index >= 0 && getPlot().getDataset(index) == model.getActive()) {
				return ACTIVE_STROKE;
			}
		}
		return super.getItemStroke(row, column);
	}
}
