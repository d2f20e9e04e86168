/*
 * Fills the AbstractSeriesChartPane hooks for a DividendSchedule: a DividendModel, a bar renderer,
 * a table in a scroll pane, and no extra datasets. Selection changes are stored in ControlSettings
 * under the model's key. Every edit of the table fires a DIVIDEND model change to the registered
 * listeners.
 */
package com.ib.nia.omed.view.seriesnav;

import java.util.Collections;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.table.TableCellRenderer;

import org.jfree.chart.renderer.xy.XYBarRenderer;
import org.jfree.chart.renderer.xy.XYItemRenderer;

import com.ib.jolt.ref.dividend.DividendSchedule;
import com.ib.nia.omed.ModelContext;
import com.ib.nia.omed.model.DividendModel;
import com.ib.nia.omed.model.ModelSettings;
import com.ib.nia.omed.model.control.ControlSettings;
import com.ib.nia.omed.model.control.ModelChangeListenerIf;
import com.ib.nia.refstore.RefData;

/** The dividend schedule of an underlying: its payments as a table beside their bars by date. */
public class DividendSeriesPane extends AbstractSeriesChartPane<DividendSchedule, DividendModel, Double> {
	private static final long serialVersionUID = 1L;

	private final ModelSettings settings;
	private XYItemRenderer renderer;
	private JScrollPane scrollPane;

	public DividendSeriesPane(String title, DividendSchedule data, RefData refData, ModelSettings settings) {
		super(title, data, refData);
		// Assigned after the superclass constructor. createModel ignores settings, and the hooks
		// that build the chart run later, in addNotify.
		this.settings = settings;
	}

	public ModelSettings getSettings() {
		return settings;
	}

	@Override
	protected DividendModel createModel(DividendSchedule series) {
		return new DividendModel(series);
	}

	@Override
	protected void onSelectionChanged(boolean selected) {
		ControlSettings.getInstance().setSelected(getSeriesModel().getKey(), selected);
	}

	@Override
	protected void onInterestChanged(DividendSchedule series) {
		ControlSettings.getInstance().getModels().fireModelChange(ModelChangeListenerIf.ModelChangeType.DIVIDEND);
	}

	@Override
	protected String getSeriesKey() {
		return ModelContext.translate("Dividend");
	}

	@Override
	protected XYItemRenderer getRenderer() {
		// Created once, so every call, including the one from build, returns the same renderer
		// with the shared tooltip generator.
		if (renderer == null) {
			renderer = new XYBarRenderer();
			renderer.setBaseToolTipGenerator(getToolTipGenerator());
		}
		return renderer;
	}

	@Override
	protected List<SeriesEntry> createSeries() {
		return Collections.emptyList();
	}

	@Override
	protected TableCellRenderer getCellRenderer() {
		// Returning null keeps the table's default renderer, because build installs only a
		// non-null one.
		return null;
	}

	@Override
	protected JComponent createScrollPane() {
		// Cached so that build and getTable see the same scroll pane and table.
		if (scrollPane == null) {
			scrollPane = new JScrollPane(new ModelTable<>(getSeriesModel(), false));
			scrollPane.setPreferredSize(com.ib.nia.omed.view.Fonts.scaled(200, 100));
		}
		return scrollPane;
	}
}
