/*
 * Wraps a VolumeCurveLegend and mirrors its items in a list, so the row can answer isFull and
 * getItems itself. The legend mode comes from the host's controller only at construction.
 */
package com.ib.nia.omed.view.volcurve;

import com.ib.nia.omed.model.PlotController;
import com.ib.nia.omed.model.PlotDataset;
import com.ib.nia.omed.model.PlotModeModel;
import com.ib.nia.omed.model.control.ModelHost;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

/** One row of the curve list: a legend of at most the controller's curves per row. */
public class ItemGroup extends JPanel {
	private static final long serialVersionUID = 1L;

	private final ModelHost host;
	private final List<PlotDataset> items = new ArrayList<PlotDataset>();
	private final VolumeCurveLegend legend;

	public ItemGroup(ModelHost host) {
		super(new BorderLayout());
		this.host = host;
		// A null host or controller gives a DETAILED legend, and the row is then never full.
		PlotController controller = host == null ? null : host.getModel();
		legend = new VolumeCurveLegend(controller == null ? PlotModeModel.LegendMode.DETAILED : controller.getLegendMode(), false);
		add(legend, BorderLayout.CENTER);
	}

	public void addItem(PlotDataset item) {
		// No isFull check is made here; callers check it before adding.
		items.add(item);
		legend.addItem(item);
	}

	public void removeItem(PlotDataset item) {
		// The legend is touched only when the row actually held the item.
		if (items.remove(item)) {
			legend.removeItem(item);
		}
	}

	public List<PlotDataset> getItems() {
		return new ArrayList<PlotDataset>(items);
	}

	public boolean isFull() {
		PlotController controller = host == null ? null : host.getModel();
		// With a limit of 4, the row is full at 4 items. An unlimited controller never fills a
		// row.
		return controller != null && !controller.isUnlimitedCurvesPerRow() && items.size() >= controller.getMaxCurvesPerRow();
	}

	public void updateFonts() {
		legend.updateFonts();
	}
}
