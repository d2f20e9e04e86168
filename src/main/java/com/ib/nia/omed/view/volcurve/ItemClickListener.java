/*
 * Flips the dataset's own selected flag first and then tells the legend, so the legend is updated
 * with the state the dataset already holds. Any click, with any button, toggles it.
 */
package com.ib.nia.omed.view.volcurve;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import com.ib.nia.omed.model.PlotDataset;

/** A click on a dataset's cell of the legend selects the dataset, or takes the selection off. */
class ItemClickListener extends MouseAdapter {
	private final VolumeCurveLegend legend;
	private final PlotDataset dataset;

	ItemClickListener(VolumeCurveLegend legend, PlotDataset dataset) {
		this.legend = legend;
		this.dataset = dataset;
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		boolean selected = !dataset.getState().isSelected();
		dataset.getState().setSelected(selected);
		legend.setItemSelected(dataset, selected);
	}
}
